/*
 * Base for state models, which notify events through the StateHandler that created them.
 */
package ly.img.android.sdk.models.state.manager;

public abstract class StateObservable {
    protected StateHandler stateHandler;

    protected void notifyPropertyChanged(String event) {
        stateHandler.notifyEvent(event, this);
    }
}
