/*
 * Mutable holder for the role and game-state fields a game reports to the SDK, with a plain getter
 * and setter per field and no validation. dataType picks the report kind from the TYPE_ constants,
 * and which other fields matter depends on it.
 */
package com.qw;

/**
 * 游戏数据上传接口上传的数据对象
 */
public class UserExtraData {

    /**
     * Holds the two strings the sex field documents, to be passed as setSex(RloeSex.MALE) or
     * setSex(RloeSex.FEMALE).
     */
    public class RloeSex{
        public static final String MALE ="MALE";
        public static final String FEMALE="FEMALE";
    }

    /**
     *  data_type= 1 （玩家选择服务器)
     *  data_type= 2 （创建角色)
     *  data_type= 3 （进入游戏）
     *  data_type= 4 （玩家升级)
     *  data_type= 5 （玩家退出游戏)
     *  data_type=6 ( 数值变化)
     */

    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_EVENT=6;
    /**
     * Defaults to 0, which matches none of the TYPE_ constants, until setDataType is called.
     */
    private int dataType;//必传字段 角色扮演类游戏（RPG，MMORPG等）必传字段，其他类型游戏可不传
    private String roleID;//必传字段  角色id。①为防止与其他游戏数据冲突，请确保该字段值在自己的游戏内的全局唯一。可以自己定义一个生成唯一字符串的方法，或采用保证唯一性的成熟方案。
    // ②该字段用于定位玩家，RoleId/RoleName组合标识一个玩家的信息，是区分，跟踪玩家行为的标识。该字段列表中的RoleID以RoleID为准
    private String roleName;//必传字段  角色名称(该字段用于定位玩家，RoleId/RoleName组合标识一个玩家的信息，是区分，跟踪玩家行为的标识。该字段需要用户自行保证唯一性）
    private String roleLevel;//必传字段  角色当前级别，没有可填1（dataType为1时可不传）
    private String roleGradeDesc;//角色当前级别名称（dataType为1时可不传，dataType为4时必传）
    /**
     * Seconds, not milliseconds: SDKParams.getCurrentTime gives this unit, e.g. 1234567890123 ms
     * is stored as 1234567890.
     */
    private long roleCreateTime;//必传字段  角色创建的时间（dataType为1或者dataType为3时可不传）数字,角色创建的时间（游戏中的角色创建的时间戳，单位秒）
    /**
     * Kept as a String, apart from the numeric roleCreateTime; nothing in this class keeps the two
     * in step.
     */
    private String rct;// 必传字段 角色创建的时间(新接口，rct用于防疯狂刷号)
    private long roleGradeUTime;//必传字段  角色升级的时间（dataType为4时必传，单位秒）数字,角色等级变化时间戳（游戏中的升级时间戳，单位秒）
    private String serverID;//必传参数  服务器id(该字段用于定位玩家，RoleId/RoleName组合标识一个玩家的信息，是区分，跟踪玩家行为的标识。该字段需要用户自行保证唯一性）
    private String serverName;//必传字段  服务器名称 (该字段用于定位玩家，RoleId/RoleName组合标识一个玩家的信息，是区分，跟踪玩家行为的标识。该字段需要用户自行保证唯一性）
    /**
     * Kept as a String, like balance and totalPayAmount, so amounts pass through without numeric
     * parsing or rounding.
     */
    private String moneyNum;//货币余额 例：1000
    private String guildId;//角色所处帮派的唯一id(用于帮派名称相同的情况下区分帮派)
    private String guildName;//角色所在帮派名称
    private String guildLevel;//帮派等级 例：15
    private String guildLeader;//帮派帮主
    /**
     * Primitive int, so an unset VIP level reads as 0, the same as the documented no-VIP value.
     */
    private int vip;//VIP等级 例：15(如没有VIP等级可以不传或传0)
    private String balance;//当前充值余额（个数）
    private String totalPayAmount;//历史累计充值额（元）
    /**
     * Example: two hours online is 7200; as a primitive long it defaults to 0 rather than empty.
     */
    private long totalOnlineTime;//累计游戏在线时长,单位:秒(ID 历史累计在线时长)，登陆成功时传空字符传即可，登出时需要传时长
    /**
     * Defaults to 0 when never set, matching the documented value for no power.
     */
    private long power;//战力值，没有可传0
    private String experience;//体验等级
    /**
     * Pairs with dataType TYPE_EVENT (6), but the class stores it for any dataType without
     * checking.
     */
    private String eventType;//数值变化有效，用来和cp约定 eventtype；注意：
    //不同 cp 有不同的数值名称 如某游戏，代币类型数值为：rmb；代金券类型数值为：kingcoins；余额类型数值为：balance；赠送类型数值为：present；礼券类型数值为：vouchers；
	// 充值相关：充值超时类型数值为：rmb_overtime；rmb 变更类型数值为：rmb_change；代金券充值超时类型数值为：kingcoins_overtime；代金券变更类型数值为：kingcoins_change；
	//货币符号：俄罗斯：rmb→R;日本：rmb→x(表示日元)等
    private String additional_parameters;//非必传；作用：客户可自行添加任意字段，SDK后台会将数据记录，但不会进行判断分析等处理（字段不能重复），string类型
    private String sex;//用户性别(MALE,FEMALE选填字段，和接口保持一致 男{"MALE"} 女{"FEMALE"})
    private String occupationId;//职业 id 选填字段，和接口保持一致 例{"111"}
    private String occupationName;//职业名称  选填字段，和接口保持一致 例{"法师"}

    /**
     * This getter and getAdditional_parameters return the same field, so either name sees a value
     * set through either setter.
     */
    public String getAdditionalParameters() {
        return additional_parameters;
    }

    public String getAdditional_parameters() {
        return additional_parameters;
    }

    public String getBalance() {
        return balance;
    }

    public int getDataType() {
        return dataType;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExperience() {
        return experience;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public String getGuildLevel() {
        return guildLevel;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public long getPower() {
        return power;
    }

    public String getRct() {
        return rct;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleGradeDesc() {
        return roleGradeDesc;
    }

    public long getRoleGradeUTime() {
        return roleGradeUTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSex() {
        return sex;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Writes the same field as setAdditional_parameters; whichever is called last wins.
     */
    public void setAdditionalParameters(String additional_parameters) {
        this.additional_parameters = additional_parameters;
    }

    public void setAdditional_parameters(String additional_parameters) {
        this.additional_parameters = additional_parameters;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Stores any int as given; values outside 1 to 6 are not rejected.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setRct(String rct) {
        this.rct = rct;
    }

    /**
     * Expects seconds to match the field; a raw System.currentTimeMillis() value would be 1000
     * times larger.
     */
    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleGradeDesc(String roleGradeDesc) {
        this.roleGradeDesc = roleGradeDesc;
    }

    /**
     * Same unit as roleCreateTime: seconds.
     */
    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Accepts any string; RloeSex supplies the two documented values.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Lists every field except guildLeader, power, eventType and additional_parameters; strings
     * appear in single quotes and unset ones print as null.
     */
    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleGradeDesc='" + roleGradeDesc + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", rct='" + rct + '\'' +
                ", roleGradeUTime=" + roleGradeUTime +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", guildId='" + guildId + '\'' +
                ", guildName='" + guildName + '\'' +
                ", guildLevel='" + guildLevel + '\'' +
                ", vip=" + vip +
                ", balance='" + balance + '\'' +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", totalOnlineTime=" + totalOnlineTime +
                ", experience='" + experience + '\'' +
                ", sex='" + sex + '\'' +
                ", occupationId='" + occupationId + '\'' +
                ", occupationName='" + occupationName + '\'' +
                '}';
    }

}
