/*
 * An AnimState preset that sets the enter, exit, pop-enter and pop-exit animations to fixed
 * resource ids from the fragmentation_core library. Parceling adds nothing of its own:
 * writeToParcel and the Parcel constructor defer to AnimState. CREATOR rebuilds instances through
 * that constructor, so unparceling yields an AltAnimState rather than the base type.
 */
package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.fragmentation_core.R;

public class AltAnimState extends AnimState implements Parcelable {

    public AltAnimState() {
        enterAnim = R.anim.f;
        exitAnim = R.anim.g;
        popEnterAnim = R.anim.h;
        popExitAnim = R.anim.i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public AltAnimState(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AltAnimState> CREATOR = new Parcelable.Creator<AltAnimState>() {

        @Override
        public AltAnimState createFromParcel(Parcel source) {
            return new AltAnimState(source);
        }

        @Override
        public AltAnimState[] newArray(int size) {
            return new AltAnimState[size];
        }
    };

}
