// Stand-in for the Presage SDK's ad handler; no ad network is reached.
package io.presage.utils;

public interface IADHandler {
    void onAdFound();
    void onAdNotFound();
}
