/*
 * Sets AnimState's enter, exit, pop-enter and pop-exit animations to a fixed set of resource ids,
 * a different set from AltAnimState's. All parcel work is left to AnimState's writeToParcel and
 * Parcel constructor. CREATOR calls that constructor, so a parceled DefaultAnimState comes back as
 * the same subtype, and newArray supplies typed arrays of it.
 */
package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.fragmentation_core.R;

public class DefaultAnimState extends AnimState implements Parcelable {

    public DefaultAnimState() {
        enterAnim = R.anim.a;
        exitAnim = R.anim.b;
        popEnterAnim = R.anim.c;
        popExitAnim = R.anim.d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public DefaultAnimState(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DefaultAnimState> CREATOR = new Parcelable.Creator<DefaultAnimState>() {

        @Override
        public DefaultAnimState createFromParcel(Parcel source) {
            return new DefaultAnimState(source);
        }

        @Override
        public DefaultAnimState[] newArray(int size) {
            return new DefaultAnimState[size];
        }
    };

}
