/*
 * Sugar ORM record with a single integer column, saved and loaded through SugarRecord.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class MyTbl extends SugarRecord {
    public int u;
}
