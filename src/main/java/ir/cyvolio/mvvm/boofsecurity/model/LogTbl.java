/*
 * Sugar ORM record for one log entry, each public field stored as a column; Sugar needs the empty
 * constructor to load rows.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class LogTbl extends SugarRecord {
    public int ByteCode;
    public int LogCode;
    public String LogDescription;

    public LogTbl() {

    }

    /**
     * Fills all three columns; the argument order (byte code first) differs from the order the
     * fields are assigned in.
     */
    public LogTbl(int byteCode, int logCode, String logDescription) {
        LogCode = logCode;
        LogDescription = logDescription;
        ByteCode = byteCode;
    }
}
