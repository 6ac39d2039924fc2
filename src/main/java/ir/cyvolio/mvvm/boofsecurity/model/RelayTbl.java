/*
 * Sugar ORM record storing a relay's number, names and associated mobile number.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class RelayTbl extends SugarRecord {
    public int RelayNumber;
    public String RelayName;
    public String RelayShwoName;
    public String MobileNumber;
}
