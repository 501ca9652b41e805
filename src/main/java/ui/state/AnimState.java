package ui.state;

import android.os.Parcel;

/**
 * The four transition animations of a fragment change: enter, exit, pop-enter and pop-exit.
 */
public class AnimState {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public AnimState() {
    }

    protected AnimState(Parcel in) {
        enterAnim = in.readInt();
        exitAnim = in.readInt();
        popEnterAnim = in.readInt();
        popExitAnim = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
        dest.writeInt(popEnterAnim);
        dest.writeInt(popExitAnim);
    }
}
