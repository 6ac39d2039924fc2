/*
 * Sugar ORM record for one message, with the date and time kept as plain strings rather than date
 * types.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class MessageTbl extends SugarRecord {
    public String MessagBody;
    public int MessageType;
    public String Mobile;
    public String Date;
    public String Time;

    public MessageTbl() {

    }

    /**
     * Fills every column; Sugar uses the empty constructor above when it rebuilds rows read from
     * the database.
     */
    public MessageTbl(String messagBody, int messageType, String mobile, String date, String time) {
        MessagBody = messagBody;
        MessageType = messageType;
        Mobile = mobile;
        Date = date;
        Time = time;
    }
}
