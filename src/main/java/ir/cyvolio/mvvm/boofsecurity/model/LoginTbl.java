/*
 * Sugar ORM record holding a password string and an active flag.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class LoginTbl extends SugarRecord {
    public String Password;
    public boolean Active;
}
