package ly.img.android.sdk.models.state.manager;

public abstract class StateObservable {
    StateHandler stateHandler;

    protected StateHandler getStateHandler() {
        return stateHandler;
    }

    protected void notifyPropertyChanged(String event) {
        stateHandler.notifyEvent(event, this);
    }
}
