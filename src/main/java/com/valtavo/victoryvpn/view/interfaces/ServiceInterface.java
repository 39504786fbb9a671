package com.valtavo.victoryvpn.view.interfaces;

import com.valtavo.victoryvpn.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.victoryvpn.model.callbacks.GetServiceDetailsCallback;

/**
 * Receives the replies of ServicePresenter on the main thread.
 */
public interface ServiceInterface {
    void onFailed(String message);

    void serviceDetailsResponse(GetServiceDetailsCallback callBack);

    void maxConnectionResponse(GetMaxConnectionCallback callBack);
}
