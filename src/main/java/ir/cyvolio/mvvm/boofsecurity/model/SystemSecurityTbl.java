/*
 * Sugar ORM record for a security system: its names, password, mobile number and integer type.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class SystemSecurityTbl extends SugarRecord {
    public String SystemName;
    public String SystemOneName;
    public String SystemTwoName;
    public String Password;
    /**
     * Sugar stores this as column Mobile_Number, which is the name the query in
     * DeleteContactDialog uses.
     */
    public String MobileNumber;
    public int Type;
}
