/*
 * Sugar ORM record mapping an SMS code string to a main code, a sub code and a description.
 */
package ir.cyvolio.mvvm.boofsecurity.model;

import com.orm.SugarRecord;

public class SmsCodeTbl extends SugarRecord {
    public int MainCode;
    public String Desc;
    public int SubCode;
    public String SmsCode;


    public SmsCodeTbl() {
    }

    /**
     * The argument order (smsCode, mainCode, desc, subCode) differs from the field order, so check
     * it at call sites.
     */
    public SmsCodeTbl(String smsCode, int mainCode, String desc, int subCode) {
        MainCode = mainCode;
        SubCode = subCode;
        SmsCode = smsCode;
        Desc = desc;

    }
}
