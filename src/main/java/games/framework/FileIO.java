/*
 * Opens named files for reading and writing. GLGame backs it with private app files, and the tests
 * supply an in-memory writer.
 */
package games.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's own files folder.
 */
public interface FileIO {
	InputStream readFile(String file) throws IOException;

	OutputStream writeFile(String file) throws IOException;
}
