/*
 * Gson model for one record in a JSON reply. Each public field is filled from the key named in its
 * @SerializedName, and any key the JSON lacks leaves its field null. Two keys hold nested objects,
 * mapped to ConfigoptionsPojo and CustomfieldsPojo. Two more are typed Object, so they accept
 * whatever JSON shape arrives. The getters and setters only read and write the same public fields,
 * so code may use either path and both see one shared value.
 */
package com.valtavo.victoryvpn.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetValidateUserPojo {
    @SerializedName("assignedips")
    @Expose
    public String assignedips;
    @SerializedName("billingcycle")
    @Expose
    public String billingcycle;
    /**
     * Limit and usage both arrive as text, so comparing them means parsing first; Integer or Long
     * parsing throws NumberFormatException on null, so that case must be handled before parsing.
     */
    @SerializedName("bwlimit")
    @Expose
    public String bwlimit;
    @SerializedName("bwusage")
    @Expose
    public String bwusage;
    @SerializedName("clientid")
    @Expose
    public String clientid;
    /**
     * Nested JSON object mapped to ConfigoptionsPojo; a JSON null leaves it null, but an array or
     * string under this key makes Gson throw rather than skip it.
     */
    @SerializedName("configoptions")
    @Expose
    public ConfigoptionsPojo configoptions;
    /**
     * Nested wrapper: the JSON is expected as {"customfield": [...]}, so the list sits two levels
     * down and either level may be null.
     */
    @SerializedName("customfields")
    @Expose
    public CustomfieldsPojo customfields;
    @SerializedName("dedicatedip")
    @Expose
    public String dedicatedip;
    /**
     * Same text handling as bwlimit and bwusage: parse before any numeric comparison.
     */
    @SerializedName("disklimit")
    @Expose
    public String disklimit;
    @SerializedName("diskusage")
    @Expose
    public String diskusage;
    @SerializedName("domain")
    @Expose
    public String domain;
    /**
     * Amounts are kept as text, so the decimal digits the server sent stay exact until a caller
     * parses them; recurringamount follows the same rule.
     */
    @SerializedName("firstpaymentamount")
    @Expose
    public String firstpaymentamount;
    @SerializedName("groupname")
    @Expose
    public String groupname;
    /**
     * Stored as text even when the JSON sends a number: JSON 5 becomes "5" and 5.0 becomes "5.0",
     * so string comparison of ids depends on the exact form sent.
     */
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Dates are stored exactly as sent, with no parsing or time-zone handling here; code that
     * orders or compares them has to parse them itself, and the same holds for nextduedate and
     * regdate.
     */
    @SerializedName("lastupdate")
    @Expose
    public String lastupdate;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("nextduedate")
    @Expose
    public String nextduedate;
    @SerializedName("notes")
    @Expose
    public String notes;
    @SerializedName("ns1")
    @Expose
    public String ns1;
    @SerializedName("ns2")
    @Expose
    public String ns2;
    @SerializedName("orderid")
    @Expose
    public String orderid;
    @SerializedName("overideautosuspend")
    @Expose
    public String overideautosuspend;
    @SerializedName("overidesuspenduntil")
    @Expose
    public String overidesuspenduntil;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("paymentmethod")
    @Expose
    public String paymentmethod;
    @SerializedName("paymentmethodname")
    @Expose
    public String paymentmethodname;
    @SerializedName("pid")
    @Expose
    public String pid;
    @SerializedName("promoid")
    @Expose
    public String promoid;
    @SerializedName("recurringamount")
    @Expose
    public String recurringamount;
    @SerializedName("regdate")
    @Expose
    public String regdate;
    /**
     * Typed Object, so Gson picks the Java type from the JSON token: a string gives String, a
     * number gives Double (JSON 10 becomes 10.0), an object gives a map, an array gives a list and
     * null stays null; check with instanceof before casting.
     */
    @SerializedName("serverhostname")
    @Expose
    public Object serverhostname;
    @SerializedName("serverid")
    @Expose
    public String serverid;
    /**
     * Same Object typing as serverhostname; JSON false here would arrive as Boolean.FALSE, and
     * String.valueOf on it yields "false".
     */
    @SerializedName("serverip")
    @Expose
    public Object serverip;
    @SerializedName("servername")
    @Expose
    public String servername;
    /**
     * Free text from the server with no set of allowed values checked here, so comparisons against
     * expected words must match case and spelling exactly.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("subscriptionid")
    @Expose
    public String subscriptionid;
    @SerializedName("suspensionreason")
    @Expose
    public String suspensionreason;
    @SerializedName("translated_groupname")
    @Expose
    public String translatedGroupname;
    @SerializedName("translated_name")
    @Expose
    public String translatedName;
    @SerializedName("username")
    @Expose
    public String username;

    public String getAssignedips() {
        return assignedips;
    }

    public String getBillingcycle() {
        return billingcycle;
    }

    public String getBwlimit() {
        return bwlimit;
    }

    public String getBwusage() {
        return bwusage;
    }

    public String getClientid() {
        return clientid;
    }

    public ConfigoptionsPojo getConfigoptions() {
        return configoptions;
    }

    public CustomfieldsPojo getCustomfields() {
        return customfields;
    }

    public String getDedicatedip() {
        return dedicatedip;
    }

    public String getDisklimit() {
        return disklimit;
    }

    public String getDiskusage() {
        return diskusage;
    }

    public String getDomain() {
        return domain;
    }

    public String getFirstpaymentamount() {
        return firstpaymentamount;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getId() {
        return id;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getName() {
        return name;
    }

    public String getNextduedate() {
        return nextduedate;
    }

    public String getNotes() {
        return notes;
    }

    public String getNs1() {
        return ns1;
    }

    public String getNs2() {
        return ns2;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOverideautosuspend() {
        return overideautosuspend;
    }

    public String getOveridesuspenduntil() {
        return overidesuspenduntil;
    }

    public String getPassword() {
        return password;
    }

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public String getPaymentmethodname() {
        return paymentmethodname;
    }

    public String getPid() {
        return pid;
    }

    public String getPromoid() {
        return promoid;
    }

    public String getRecurringamount() {
        return recurringamount;
    }

    public String getRegdate() {
        return regdate;
    }

    /**
     * Returns whatever object Gson built for this key, or null, so the caller decides how to read
     * it.
     */
    public Object getServerhostname() {
        return serverhostname;
    }

    public String getServerid() {
        return serverid;
    }

    public Object getServerip() {
        return serverip;
    }

    public String getServername() {
        return servername;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriptionid() {
        return subscriptionid;
    }

    public String getSuspensionreason() {
        return suspensionreason;
    }

    public String getTranslatedGroupname() {
        return translatedGroupname;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public String getUsername() {
        return username;
    }

    public void setAssignedips(String assignedips) {
        this.assignedips = assignedips;
    }

    public void setBillingcycle(String billingcycle) {
        this.billingcycle = billingcycle;
    }

    public void setBwlimit(String bwlimit) {
        this.bwlimit = bwlimit;
    }

    public void setBwusage(String bwusage) {
        this.bwusage = bwusage;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * Stores the given reference without copying, so later changes to that ConfigoptionsPojo show
     * through this record.
     */
    public void setConfigoptions(ConfigoptionsPojo configoptions) {
        this.configoptions = configoptions;
    }

    public void setCustomfields(CustomfieldsPojo customfields) {
        this.customfields = customfields;
    }

    public void setDedicatedip(String dedicatedip) {
        this.dedicatedip = dedicatedip;
    }

    public void setDisklimit(String disklimit) {
        this.disklimit = disklimit;
    }

    public void setDiskusage(String diskusage) {
        this.diskusage = diskusage;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFirstpaymentamount(String firstpaymentamount) {
        this.firstpaymentamount = firstpaymentamount;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextduedate(String nextduedate) {
        this.nextduedate = nextduedate;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNs1(String ns1) {
        this.ns1 = ns1;
    }

    public void setNs2(String ns2) {
        this.ns2 = ns2;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOverideautosuspend(String overideautosuspend) {
        this.overideautosuspend = overideautosuspend;
    }

    public void setOveridesuspenduntil(String overidesuspenduntil) {
        this.overidesuspenduntil = overidesuspenduntil;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentmethod(String paymentmethod) {
        this.paymentmethod = paymentmethod;
    }

    public void setPaymentmethodname(String paymentmethodname) {
        this.paymentmethodname = paymentmethodname;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPromoid(String promoid) {
        this.promoid = promoid;
    }

    public void setRecurringamount(String recurringamount) {
        this.recurringamount = recurringamount;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    /**
     * Accepts any Object without checking that it matches a shape Gson would produce; readers
     * still have to test its type, as with serverip.
     */
    public void setServerhostname(Object serverhostname) {
        this.serverhostname = serverhostname;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServerip(Object serverip) {
        this.serverip = serverip;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptionid(String subscriptionid) {
        this.subscriptionid = subscriptionid;
    }

    public void setSuspensionreason(String suspensionreason) {
        this.suspensionreason = suspensionreason;
    }

    public void setTranslatedGroupname(String translatedGroupname) {
        this.translatedGroupname = translatedGroupname;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
