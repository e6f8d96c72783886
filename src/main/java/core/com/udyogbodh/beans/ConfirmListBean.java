/*
 * Holds one appointment record as plain strings: sender details, receiver details, the sender's
 * date, time and reason, a status and a success value. It has no logic. Every setter stores its
 * argument unchanged, null included, and every getter returns it, so parsing and validation happen
 * wherever the bean is filled or read.
 */
package core.com.udyogbodh.beans;

public class ConfirmListBean {
    private String RecieverReason;
    private String AptStatus;
    /**
     * Kept as a String, not a boolean, so the text is stored exactly as supplied and callers
     * compare it as text.
     */
    private String Success;
    private String SenderTime;
    /**
     * A data field despite its method-like name, which is why its accessors are
     * getGetConfirmedAppointmentList and setGetConfirmedAppointmentList.
     */
    private String getConfirmedAppointmentList;
    private String RecieverBusName;
    private String senderId;
    private String senderFname;
    private String senderLname;
    private String senderMbl;
    private String senderEmail;
    private String senderBusName;
    /**
     * Date and time are separate strings with no format fixed here, so combining, parsing or
     * sorting them is left to callers.
     */
    private String SenderDate;
    private String SenderReason;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderFname() {
        return senderFname;
    }

    public void setSenderFname(String senderFname) {
        this.senderFname = senderFname;
    }

    public String getSenderLname() {
        return senderLname;
    }

    public void setSenderLname(String senderLname) {
        this.senderLname = senderLname;
    }

    public String getSenderMbl() {
        return senderMbl;
    }

    public void setSenderMbl(String senderMbl) {
        this.senderMbl = senderMbl;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getSenderBusName() {
        return senderBusName;
    }

    public void setSenderBusName(String senderBusName) {
        this.senderBusName = senderBusName;
    }

    public String getSenderReason() {
        return SenderReason;
    }

    public void setSenderReason(String senderReason) {
        SenderReason = senderReason;
    }

    /**
     * Where a field is declared in the class body has no effect in Java. The receiver fields here
     * and further down belong with RecieverBusName and RecieverReason above.
     */
    private  String RecieverId;

    public String getRecieverId() {
        return RecieverId;
    }

    public void setRecieverId(String recieverId) {
        RecieverId = recieverId;
    }

    public String getRecieverFname() {
        return RecieverFname;
    }

    public void setRecieverFname(String recieverFname) {
        RecieverFname = recieverFname;
    }

    public String getRecieverLname() {
        return RecieverLname;
    }

    public void setRecieverLname(String recieverLname) {
        RecieverLname = recieverLname;
    }

    public String getRecieverMbl() {
        return RecieverMbl;
    }

    public void setRecieverMbl(String recieverMbl) {
        RecieverMbl = recieverMbl;
    }

    public String getRecieverEmail() {
        return RecieverEmail;
    }

    public void setRecieverEmail(String recieverEmail) {
        RecieverEmail = recieverEmail;
    }

    public String getRecieverBusName() {
        return RecieverBusName;
    }

    public void setRecieverBusName(String recieverBusName) {
        RecieverBusName = recieverBusName;
    }

    public String getRecieverReason() {
        return RecieverReason;
    }

    public void setRecieverReason(String recieverReason) {
        RecieverReason = recieverReason;
    }

    private  String RecieverFname;
    private  String RecieverLname;
    private  String RecieverMbl;
    private  String RecieverEmail;

    public String getSenderDate() {
        return SenderDate;
    }

    public void setSenderDate(String senderDate) {
        SenderDate = senderDate;
    }

    public String getSenderTime() {
        return SenderTime;
    }

    public void setSenderTime(String senderTime) {
        SenderTime = senderTime;
    }

    /**
     * The status is free text, and no set of allowed values is enforced here.
     */
    public String getAptStatus() {
        return AptStatus;
    }

    public void setAptStatus(String aptStatus) {
        AptStatus = aptStatus;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getGetConfirmedAppointmentList() {
        return getConfirmedAppointmentList;
    }

    public void setGetConfirmedAppointmentList(String getConfirmedAppointmentList) {
        this.getConfirmedAppointmentList = getConfirmedAppointmentList;
    }
}
