/*
 * A payment account entry with an int type, three strings and a mutable selected flag for list
 * state. The flagged constructor swaps in empty strings for chosen values, and equality compares
 * only the four final fields.
 */
package app.mine.pay.adapter;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * selected is view state only. equals, hashCode and toString ignore it, so entries differing only
 * in selection compare equal, and toggling it keeps the hash.
 */
public final class Account implements Serializable {

    public boolean selected;
    public final int type;
    public final String name;
    public final String account;
    public final String accountName;

    public Account(int type, String name, String account, String accountName)
    {
        this.type = type;
        this.name = name;
        this.account = account;
        this.accountName = accountName;
    }

    // flag bits 4 and 8 default account and accountName to empty strings
    public Account(int type, String name, String account, String accountName, int flags) {
        // Example: flags 12 sets both bits, so account and accountName become "" whatever was
        // passed; flags 0 keeps both arguments.
        this(type, name, (flags & 4) != 0 ? "" : account, (flags & 8) != 0 ? "" : accountName);
    }

    @Override
    public boolean equals(Object other)
    {
        // The same reference is equal at once; otherwise every field but selected must match.
        if (this != other) {
            if (other instanceof Account) {
                Account that = (Account)other;
                // areEqual treats two nulls as equal and a null against a value as unequal.
                if (this.type == that.type && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.account, that.account) && Intrinsics.areEqual(this.accountName, that.accountName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Example: type 1 with all three strings null gives ((1*31)*31)*31 = 29791.
        int result = this.type;
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.account != null ? this.account.hashCode() : 0);
        return result * 31 + (this.accountName != null ? this.accountName.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        // Strings appear as they are, so a null field prints as null.
        return "Account(type=" + this.type + ", name=" + this.name + ", account=" + this.account + ", accountName=" + this.accountName + ")";
    }
}
