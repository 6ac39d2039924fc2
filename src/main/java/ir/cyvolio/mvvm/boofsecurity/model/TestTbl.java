/*
 * Sugar ORM record pairing a message string with an integer log value.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class TestTbl extends SugarRecord {

    public int AllLog;
    public String Message;

    public TestTbl() {

    }

    public TestTbl(String message, int allLog) {
        Message = message;
        AllLog = allLog;
    }
}
