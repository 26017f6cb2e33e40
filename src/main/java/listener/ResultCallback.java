package listener;

import android.os.Bundle;

/**
 * Receives a result Bundle along with the key it was sent under.
 */
public interface ResultCallback {

	void onResult(String key, Bundle result);
}
