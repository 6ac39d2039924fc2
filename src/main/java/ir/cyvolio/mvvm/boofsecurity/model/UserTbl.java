/*
 * Sugar ORM record holding a user's id, name and name title.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class UserTbl extends SugarRecord {
    public String UserId;
    public String UserName;
    public String UserNameTitle;
}
