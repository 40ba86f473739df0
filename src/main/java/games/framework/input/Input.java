/*
 * Collects touch and key events as Android delivers them on the UI thread and hands them over in
 * batches to the game thread. The listeners and the getters are synchronized on this object. Each
 * getter swaps in a new list, so the caller owns the returned list and any events arriving
 * meanwhile go into the fresh one.
 */
package games.framework.input;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches and keys; each get returns what came since its last call.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener {
	List<TouchEvent> touchEvents = new ArrayList<>();
	List<KeyEvent> keyEvents = new ArrayList<>();

	public Input(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view must be focusable and focused before it receives key events at all.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			// a move reports every pointer, the other actions only the one that changed
			if (action != MotionEvent.ACTION_MOVE && i != event.getActionIndex())
				continue;
			TouchEvent touchEvent = new TouchEvent();
			// Down and pointer down become 0, and move becomes 2; up, pointer up, cancel and any
			// other action fall to 1.
			touchEvent.type = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 0
					: action == MotionEvent.ACTION_MOVE ? 2 : 1;
			// Coordinates are truncated to whole view pixels.
			touchEvent.x = (int) event.getX(i);
			touchEvent.y = (int) event.getY(i);
			// The pointer id stays the same for one finger from down to up, unlike the index i.
			touchEvent.pointer = event.getPointerId(i);
			touchEvents.add(touchEvent);
		}
		// Returning true consumes the gesture, so the later moves and the up keep coming to this
		// listener.
		return true;
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
		keyEvents.add(event);
		// Returning false leaves the key to the view's normal handling as well.
		return false;
	}

	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		// A new list is made instead of clearing the old one, so the caller can walk the old list
		// while the UI thread adds to the new one.
		touchEvents = new ArrayList<>();
		return events;
	}

	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<>();
		return events;
	}
}
