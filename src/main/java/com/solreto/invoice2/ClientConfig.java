/*
 * Holds one client's settings in a single mutable object: fixed connection credentials, company
 * details, invoice fields, protocol values and system state. Each getter returns its field as
 * stored, and each setter overwrites it with no checks, so null, empty or malformed text is kept
 * as given. Several fields, among them the certificate, terminal id, password, protocol version
 * and test password, have no setter, so every instance keeps their initializer values. The two
 * public static flags belong to the class, not to any instance, so a change to either is seen by
 * all code in the process.
 */
package com.solreto.invoice2;

/**
 * 客户端配置
 */
public final class ClientConfig {
    /** 服务器证书 */
    private String certificate = "AAAAAQAAABQn7X1D8A9xeouJqKd7J/axwUUr+wAABqAEACYxMzc2NDc4OTU0OTM1OTA5Nzc0NTY3MDI4NTIyNTczNTkwOTc3NAAAAUB8iga9AAAAAgAFWC41MDkAAAKKMIIChjCCAe+gAwIBAgIQClsAhYFeX0spFEohldJxjjANBgkqhkiG9w0BAQUFADAlMRYwFAYDVQQDDA1Hb1RBWCBSb290IENBMQswCQYDVQQGEwJDTjAeFw0xMzA4MTQxMTE1NTVaFw0yMzA4MTQxMTE1NTVaMIHMMRUwEwYDVQQDDAzmtYvor5XnlKjmiLcxGzAZBgoJkiaJk/IsZAEBDAs1MDAxMjEyMTIxMjEWMBQGA1UECgwN5rWL6K+V5YWs5Y+4MjFJMEcGA1UECwxAUWtaRlFrWkNSa1l3TURBek1EWkJPU0FnSUNBZ0lFb3lNalV3TURVd1Mxa3dOMHBFTjBORU1VTXpPRGMxTVRZeTEVMBMGA1UEBwwM5YyX6YOo5paw5Yy6MQ8wDQYDVQQIDAbph43luoYxCzAJBgNVBAYTAkNOMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp3XKr/hRAnQsU8tmOTn5pqXC8kbFGxT9N8N5RblsBoZdWIrt994KqPJJlkO/cV3UnogTUlBfKh+2cO7kBxAi2WZ98hNYXei9HhGAMedKGrErfk2fAlFvMpPkVsaTzJvoFg6JEeu+tE8SJD9Yq/LHr2nGCjU/QbVRhnxc0rQ2AmwIDAQABow8wDTALBgNVHQ8EBAMCBsAwDQYJKoZIhvcNAQEFBQADgYEAkO2jWJTmPoJdi6ChITsNS2Bfar97QsgmOWjyP/e5L1s5hwE5q5XqqX9WYBP16/DIiUpbU2wrWI8le0h9iU2S3RFhXLv5UYT/CKbBPybnZ5ZhwulhruoHaEiNQklc3bLXTMMi1T57TWnrmAIkIuLj0x6G9RxCodOoBAea1KfWz0gABVguNTA5AAAB4jCCAd4wggFHoAMCAQICEApWm4Z9rgZ9yLWznWsamFgwDQYJKoZIhvcNAQEFBQAwJTEWMBQGA1UEAwwNR29UQVggUm9vdCBDQTELMAkGA1UEBhMCQ04wHhcNMTMwNzE5MDEyNjMxWhcNMzMwNzE5MDEyNjMxWjAlMRYwFAYDVQQDDA1Hb1RBWCBSb290IENBMQswCQYDVQQGEwJDTjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA969o2VLBaCzhWYTY/pFW95MlP0IOuUjcZFaq5SUU5tbB01HsmwnduLkJGgquSPKqbmxjVf20cA8sAWw+UgJTYKVi0YENXOTiuVN5yIWl7MyXGA/rJ9Th7RZ6J/2t1n6A4o4BkFFLOQ6sp33sIwWp1INflFYszax80OVJ6ItCjHsCAwEAAaMPMA0wCwYDVR0PBAQDAgHOMA0GCSqGSIb3DQEBBQUAA4GBAAXFeOboHEoddVV97/G8OIpJc2BxuQie6rGwrmwUVHvt1HISrUqcpvbHbtcisSf5LfaBzb/rh2WHtXI8CY784PDuaC74SRmM6Q5+JGsSFaxFtmsgbqyOaZOoANqDziyZDGf0ynczvX9L5i6sxSnXudwak8GDnHF9tQn5s/8XrH6pAAACrAAAABRKrJJmqu8YJJ8hhMllu2F4pRyp0QAABfk77yvVuMWwZv6o+EN5BHE+5D05Ys/cJwSXgF2qJ1TSxzE3A00hx4iwq6B3fEd1ZARL9JOPiq3gbiiG2OHeVxsslfb6QFHiveqqBCI5efjA8bSCVowTXpP08bpQ4ltlrqrBrF5iwBXcGZHfb+VoVhn2twXrGEIdJo887R/0fjD/Ix1LHi5f+5B1oCkMyPa5FMaft2W1eF5bw3PmGYcnDEKZAvYF2B2CiJ5kA6KVpOH/9nBI9OvKcYDTNBvBFSS9SrzmDMMP7oHbzIAca1R+nNFgETfPJJwYdSWWCcxAlv3zddGka8kcY9ZTiOsyxqW93JeSnVmAS6V8HNbYB+EGtElGyHw7mGX9frs34E4fgBzs7ye1jZotC6VznAEs0EnmT75VQji4+l7mJ5Ghnhqo9LMwHJzsJVWHV6PWX/R4oZ5j6ZHuFw3ONECIk91zwKj7EgCu9kEeeOgjkdVD+V0RZ6d1Hqx7XVVIIQr8ukf7lWqZy7fOE7t3NUw5J7G3oOk9YotMrqLcSU2aSad11CzUKTqZ4/FQe9rBgBgm+JKdD2oPuhfVNRa1x2Xjhc/wZDCu/lxh0noqg+eGGsTgX3In6wWS4fOGgOzlK2uW6h/pVBdE9mrNWC9vn1NqxWH1Va3+jb/GNlX5fwId18UJZczvp6obuTSg0/LiboxK4W3I2EL4kmiLWwTmcu4gcQouKFZzoI0lLIdF16i3PUXro8wG7vj1teC4zjaG3z4xgRpsbFZO+KYErJUBoUUbiQwUF8mmS+mHI8sTCmFAkhnLmXS4cgA9De85TumrlmkpQDJreLXWhlEQgOkglluwMsaeFP/qhGt9OvzPu3uJ6fgSFgX9l4xCwkx1b/zR64Q4lbR7G7L8eQAXGHbcvULIdylwBZw1oPnRryruvw==";
    /** 设备id */
    private String terminalId = "YOUR_TERMINAL_ID";
    /** 设备密码 */
    private String password = "YOUR_PASSWORD";
    /** sim卡id */
    private String simIccid = "YOUR_SIM_ICCID";

    //**公司的基本信息
    private String account;
    /**
     * Company tax id as plain text; it is separate from sellerTaxId below, and neither is checked
     * against the other.
     */
    private String taxId;
    private String companyName;
    private String address;
    private String phone;
    private String bankAccount;

    //**开票信息
    private String invoiceType;
    /**
     * Invoice code and number are kept as strings, so leading zeros survive and no numeric range
     * applies.
     */
    private String invoiceCode;
    private String invoiceNumber;
    /**
     * The amount is held as text and never parsed here, so "12.50", "" or null are all accepted
     * unchanged.
     */
    private String amount;
    private String buyerName;
    /**
     * Defaults to false until setOnline is called.
     */
    private boolean online;
    /**
     * The tax rate is text, so a value like "0.13" or "13%" is stored exactly as the caller writes
     * it.
     */
    private String taxRate;
    private String sellerName;
    private String remark;
    private String extra;
    /**
     * Seller tax id, set separately from the company taxId above.
     */
    private String sellerTaxId;

    //**协议相关信息
    /** 当前报文版本 */
    private String protocolVersion = "12";
    /** 包体 */
    private String payload = "";
    /** 是否开启打印 */
    private boolean verbose = false;
    /** 最后一次活跃时间 */
    private long lastActiveTime = 0;

    //**系统信息，供系统功能使用
    /** 当前状态 */
    private String status = "0";
    /** 系统可用标志 */
    private boolean enabled;
    /** 时间戳 */
    private String timestamp;
    /** 程序版本 */
    private String version;
    /** 当前流水 */
    private int sequence;
    /** 是否是测试模式 */
    public static boolean testMode = false;
    /** 通讯是否验证证书 */
    public static boolean verifyCert = true;

    /**
     * Test login defaults; setTestId can replace the id, but the password has no setter and keeps
     * its initial value.
     */
    private String testId = "testid";
    private String testPwd = "testpwd";

    /**
     * Does nothing itself: fields with initializers take those values, other strings start null,
     * booleans false and sequence 0.
     */
    public ClientConfig() {
    }

    /**
     * Always returns the certificate text from the field initializer, because no method changes
     * that field.
     */
    public final String getCertificate() {
        return certificate;
    }

    /**
     * Terminal id and password are fixed by their initializers; no setter exists for either.
     */
    public final String getTerminalId() {
        return terminalId;
    }

    public final String getPassword() {
        return password;
    }

    public final String getAccount() {
        return account;
    }

    public final String getTaxId() {
        return taxId;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final String getAddress() {
        return address;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getBankAccount() {
        return bankAccount;
    }

    public final String getInvoiceType() {
        return invoiceType;
    }

    public final String getInvoiceCode() {
        return invoiceCode;
    }

    public final String getInvoiceNumber() {
        return invoiceNumber;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getBuyerName() {
        return buyerName;
    }

    /**
     * False unless setOnline(true) was called on this instance.
     */
    public final boolean isOnline() {
        return online;
    }

    public final String getTaxRate() {
        return taxRate;
    }

    public final String getSellerName() {
        return sellerName;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getSellerTaxId() {
        return sellerTaxId;
    }

    /**
     * Starts false; only setEnabled changes it.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Returns the last value given to setSequence, or 0 if it was never called.
     */
    public final int getSequence() {
        return sequence;
    }

    /**
     * Always "12", since this field has no setter.
     */
    public final String getProtocolVersion() {
        return protocolVersion;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * Starts as "0" and changes only through setStatus.
     */
    public final String getStatus() {
        return status;
    }

    /**
     * Any int is stored, including negative values; nothing increments the sequence here.
     */
    public final void setSequence(int value) {
        sequence = value;
    }

    public final void setAccount(String value) {
        account = value;
    }

    public final void setOnline(boolean value) {
        online = value;
    }

    public final void setTaxId(String value) {
        taxId = value;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setCompanyName(String value) {
        companyName = value;
    }

    public final void setAddress(String value) {
        address = value;
    }

    public final void setPhone(String value) {
        phone = value;
    }
    public final void setBankAccount(String value) {
        bankAccount = value;
    }
    public final void setInvoiceType(String value) {
        invoiceType = value;
    }

    public final void setInvoiceCode(String value) {
        invoiceCode = value;
    }

    public final void setInvoiceNumber(String value) {
        invoiceNumber = value;
    }

    public final void setAmount(String value) {
        amount = value;
    }

    public final void setBuyerName(String value) {
        buyerName = value;
    }

    public final void setTaxRate(String value) {
        taxRate = value;
    }

    public final void setSellerName(String value) {
        sellerName = value;
    }
    public final void setRemark(String value) {
        remark = value;
    }

    public final void setExtra(String value) {
        extra = value;
    }

    public final void setSellerTaxId(String value) {
        sellerTaxId = value;
    }

    public final void setVersion(String value) {
        version = value;
    }
    public final void setTimestamp(String value) {
        timestamp = value;
    }

    /**
     * Overwrites the initial "0" status with any string, null included.
     */
    public final void setStatus(String value) {
        status = value;
    }

    public final String getTestId(){
        return testId;
    }

    public final String getTestPwd(){
        return testPwd;
    }
    /**
     * Replaces only the test id; getTestPwd keeps returning its initial value.
     */
    public final void setTestId(String value) {
        testId = value;
    }
}
