/*
 * Decodes compact log reports that arrive by SMS. Each message starts with a five-character
 * header: character 0 is this part's number and character 1 the total number of parts, each minus
 * 32. Characters 2 to 4 are the log count's digits, each minus 33, and the rest is payload.
 * translateLog reads the payload seven characters per entry, building a line with an hour:minute
 * and descriptions looked up in LogTbl via getMyLog, or getRemoteName for the sixth character. It
 * then saves the joined lines as one MessageTbl row; SmsReceiver calls these methods and buffers
 * partial payloads between them.
 */
package ir.cyvolio.mvvm.boofsecurity.util;

import ir.cyvolio.mvvm.boofsecurity.model.LogTbl;
import ir.cyvolio.mvvm.boofsecurity.model.MessageTbl;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class UnitTest {



    /**
     * first and second are the current and next payload characters minus 33. Raw characters 98 to
     * 123 become A to Z, so raw "bc" gives 65 and 66, returned as "AB". Any other pair goes to
     * getMyLog the same way in both remaining branches. The second character is only looked at,
     * not consumed, so translateLog still decodes it at position 6.
     */
    public static String getRemoteName(int first, int second, int position, String log, char logCode, int cc) {
        // Two uppercase letters name a remote; anything else is decoded as a regular log code
        if (first >= 65 && first <= 90 && second >= 65 && second <= 90) {

            return (char) first + "" + (char) second;
        } else if (first + second >= 130) {
            return getMyLog(log, logCode, cc, logCode - 33, position);
        } else
            return getMyLog(log, logCode, cc, logCode - 33, position);

    }

    /**
     * Throws if s has fewer than two characters. A second character of '#' (35) gives 3 parts.
     */
    public static int getCountSms(String s) {
        StringBuilder builder = new StringBuilder(s.substring(1, 2));
        int sms = builder.charAt(0) - 32;
        System.out.println(builder + " " + sms);
        return sms;
    }

    /**
     * A first character of '!' (33) gives part 1.
     */
    public static int getCurrentSmsNumber(String s) {

        StringBuilder builder = new StringBuilder(s.substring(0, 1));
        int currentSmsNumber = builder.charAt(0) - 32;
        System.out.println(builder + " " + currentSmsNumber);
        return currentSmsNumber;
    }

    /**
     * Each character minus 33 is written as decimal text and the three results are joined, so
     * "!#&" gives 0, 2 and 5, parsed as 25. A value of 10 or more adds digits, and a negative
     * value after the first place makes parseInt throw NumberFormatException.
     */
    public static int getLogCount(String s) {
        int logCount = 0;

        StringBuilder builder1 = new StringBuilder(s.substring(2, 5));
        logCount = Integer.parseInt((builder1.charAt(0) - 33) + "" + (builder1.charAt(1) - 33) + "" + (builder1.charAt(2) - 33));
        System.out.println(builder1.toString() + " : " + logCount);

        return logCount;
    }

    /**
     * Drops the five header characters; a string shorter than five throws.
     */
    public static String getMessageLogs(String s) {
        StringBuilder builder1 = new StringBuilder(s);
        for (int i = 0; i < 5; i++) {
            builder1.deleteCharAt(0);
        }
        return builder1.toString();
    }

    public static void translateLog(String s, int logCount, String senderNum) {

        StringBuilder builder1 = new StringBuilder(s);
        // Pads hour and minute to two digits, so a raw '(' (40) prints as 07.
        NumberFormat formatter = new DecimalFormat("00");

        String myLogString = "";
        String oneLog = "";
        // Holds the third character's value of the current entry and selects the getMyLog rules
        // used for positions 2 to 6.
        int cc = 0;
        // Each log entry takes 7 characters, each encoded with an offset of 33
        for (int j = 0; j < logCount; j++) {
            oneLog = "";
            for (int i = 0; i < 7; i++) {
                switch (i) {
                    case 0:
                        oneLog = oneLog + (j + 1) + " _  " + "ساعت" + " "
                                + formatter.format((builder1.charAt(0) - 33)) + ":";
                        break;
                    case 1:
                        oneLog = oneLog + formatter.format(
                                (builder1.charAt(0) - 33)) + " ";
                        break;
                    case 2:
                        cc = builder1.charAt(0) - 33;
                        // le is passed as logCode minus 33, the same value getMyLog derives as
                        // code.
                        oneLog = oneLog + getMyLog(oneLog, builder1.charAt(0), cc, builder1.charAt(0) - 33, i);
                        break;
                    case 3:
                        oneLog = oneLog + getMyLog(oneLog, builder1.charAt(0), cc, builder1.charAt(0) - 33, i);
                        break;
                    case 4:

                        oneLog = oneLog + getMyLog(oneLog, builder1.charAt(0), cc, builder1.charAt(0) - 33, i);
                        break;
                    case 5:

                        oneLog = oneLog + getRemoteName(builder1.charAt(0) - 33, builder1.charAt(1) - 33, i
                                , oneLog, builder1.charAt(0), cc);
                        break;
                    case 6:

                        oneLog = oneLog + getMyLog(oneLog, builder1.charAt(0), cc, builder1.charAt(0) - 33, i);
                        break;
                }


                // Exactly one character is consumed per step, so entry j reads payload characters
                // 7j to 7j+6.
                builder1.deleteCharAt(0);
            }

            myLogString = myLogString + oneLog + " \n ";

        }
        String hour;
        Date currentTime = new Date();
        hour = new SimpleDateFormat("HH:mm").format(currentTime);
        PersianDate date = new PersianDate();


        MessageTbl messageTbl = new MessageTbl();
        // Saved with the same MessageType and the same +98 rewriting that SmsReceiver uses for
        // plain messages.
        messageTbl.MessagBody = myLogString + "\n" + "vendor.example 09120000000";
        messageTbl.MessageType = 2;
        messageTbl.Mobile = senderNum.replace("+98", "0");
        messageTbl.Time = hour;
        messageTbl.Date = date.getShYear() + "/" + date.getShMonth() + "/" + date.getShDay();
        messageTbl.save();

    }

    /**
     * A code of 0 marks an empty field and returns "" without a lookup. Otherwise LogTbl is
     * searched with BYTE_CODE set to position + 3, so positions 2 to 6 map to byte codes 5 to 9.
     * cc chooses how much of the description to keep. In every call shown, le equals code, so the
     * inner switches branch on the looked-up code itself.
     */
    public static String getMyLog(String oneLog, char logCode, int cc, int le, int position) {
        String logMessage = "";
        int code = logCode - 33;
        if (code != 0) {
            List<LogTbl> logTbls = LogTbl.find(LogTbl.class,"BYTE_CODE =? AND LOG_CODE =?", (position + 3) + "", code + "");
            if (!logTbls.isEmpty()) {
                // cc values 1, 2, 3 and 13 have per-position rules, 4 yields "", and any other
                // value yields the full description. The default label appears before case 3, but
                // Java matches by value, so 3 still reaches its own block.
                switch (cc) {


                    case 1:
                        if (position == 2) {
                            logMessage = " /" + logTbls.get(0).LogDescription;
                        } else if (position == 3) {
                            switch (le) {
                                case 1:
                                case 2:
                                    // split("/")[0] keeps the text before the first slash, so
                                    // "a/b" gives "a".
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                case 0:
                                    logMessage = "";
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;

                            }
                        } else if (position == 4) {
                            switch (le) {
                                case 0:
                                    logMessage = "";
                                    break;

                                case 1:
                                case 2:
                                case 3:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        } else if (position == 5) {
                            switch (le) {
                                case 1:
                                case 2:
                                case 3:
                                    // Index 2 needs at least two slashes in the description, so
                                    // "a/b/c" gives "c". With fewer slashes, split throws
                                    // ArrayIndexOutOfBoundsException.
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[2];
                                    break;


                                case 0:
                                    logMessage = "";
                                    break;

                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    // Index 1 needs at least one slash in the description.
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[1];
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;

                            }
                        } else if (position == 6) {
                            switch (le) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                case 0:
                                    logMessage = "";
                                    break;
                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        break;
                    case 2:
                        if (position == 2) {
                            logMessage = " /" + logTbls.get(0).LogDescription;
                        } else if (position == 3) {
                            switch (le) {

                                case 0:
                                    logMessage = "";
                                    break;

                                case 1:
                                case 2:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[1];
                                    break;
                                // For cc 2 at position 3, codes of 3 or more leave the text empty.
                                default:


                                    break;
                            }
                        } else {
                            logMessage = "";

                        }
                        break;
                    case 13:
                        if (position == 2) {
                            logMessage = " /" + logTbls.get(0).LogDescription;
                        } else if (position == 6) {
                            switch (le) {
                                case 1:
                                case 2:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[1];
                                    break;

                                case 0:
                                case 3:
                                case 4:
                                default:
                                    logMessage = "";
                                    break;
                            }
                        } else {
                            logMessage = "";
                        }
                        break;

                    // cc 4 always contributes nothing, even when a row exists.
                    case 4:
                        break;
                    default:
                        // Both branches give the full description, whatever the position.
                        switch (position) {


                            case 2:

                                logMessage = " /" + logTbls.get(0).LogDescription;
                                break;
                            default:
                                logMessage = " /" + logTbls.get(0).LogDescription;
                                break;
                        }

                        break;
                    case 3:
                        if (position == 2) {
                            logMessage = " /" + logTbls.get(0).LogDescription;
                        } else if (position == 3) {
                            switch (le) {
                                case 1:
                                case 2:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                case 0:
                                    logMessage = "";
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        } else if (position == 4) {
                            switch (le) {

                                case 1:
                                case 2:
                                case 3:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                case 0:
                                    logMessage = "";
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        } else if (position == 5) {
                            switch (le) {
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[1];
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    // Unlike cc 1, codes 1 to 3 at position 5 keep the whole
                                    // description here.
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;


                                case 0:
                                    logMessage = "";
                                    break;

                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        } else if (position == 6) {
                            switch (le) {

                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    logMessage = " /" + logTbls.get(0).LogDescription.split("/")[0];
                                    break;

                                case 0:
                                    logMessage = "";
                                    break;
                                default:
                                    logMessage = " /" + logTbls.get(0).LogDescription;
                                    break;
                            }
                        }


                        break;


                }
            } else {
                // No LogTbl row for this pair yields a placeholder naming the byte code and index,
                // so gaps in the table show up in the text.
                logMessage = " / " + "<ByteCode " + (position + 3) + ", Log Index :" + code + " >";

            }
            return logMessage;
        } else {
            return "";
        }
    }
}
