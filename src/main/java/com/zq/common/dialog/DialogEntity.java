/*
 * Plain value holder for one choice. It holds the id, the shown text and the checked mark, plus
 * card fields for money, use count, rebate, use type and dispatch price. Getters and setters are
 * provided, and Parcelable support lets it travel in Intents and Bundles. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
package com.zq.common.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice of a CommonDialog list; also passed as the Parcelable extra "card" to OrderDialog. */
public class DialogEntity implements Parcelable {
    private String id;
    private String value;
    /**
     * Set by CommonDialog to mark the current choice; it travels through the parcel as an int, 1
     * or 0.
     */
    private boolean checked;
    private String money;
    private String frequency;
    private String rebate;
    private String usetype;
    /**
     * The only numeric field; it defaults to 0.0 and is parcelled as a double.
     */
    private double dispatchPrice;

    public DialogEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public double getDispatchPrice() {
        return dispatchPrice;
    }

    public void setDispatchPrice(double dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
    }

    /**
     * Must read in the same order writeToParcel writes. Adding or moving a field needs the same
     * change in both places, or every later field is read into the wrong slot.
     */
    protected DialogEntity(Parcel in) {
        id = in.readString();
        value = in.readString();
        checked = in.readInt() != 0;
        money = in.readString();
        frequency = in.readString();
        rebate = in.readString();
        usetype = in.readString();
        dispatchPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
        dest.writeInt(checked ? 1 : 0);
        dest.writeString(money);
        dest.writeString(frequency);
        dest.writeString(rebate);
        dest.writeString(usetype);
        dest.writeDouble(dispatchPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks this field up by the name CREATOR; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DialogEntity> CREATOR = new Creator<DialogEntity>() {
        @Override
        public DialogEntity createFromParcel(Parcel in) {
            return new DialogEntity(in);
        }

        @Override
        public DialogEntity[] newArray(int size) {
            return new DialogEntity[size];
        }
    };
}
