/*
 * Collects the server endpoints as static strings. Almost all of them are built by appending an
 * api path to HOST when the class initializes. Callers read a field to get the full URL for a
 * request. Two third-party endpoints are full URLs of their own and do not depend on HOST. One
 * mutable flag sits alongside the URLs.
 */
package com.pellatro.moa.millionsofallies.appconfig;

public class WebSite {
    /**
     * HOST is not final, but the URLs below are concatenated only once, during class
     * initialization. Reassigning HOST later therefore leaves every derived field unchanged.
     * Changing the base only works by editing this value or by reassigning each field.
     */
    public static String HOST = "http://backend.example/";
    public static String GET_CAPT_CHA = HOST + "api/getCaptcha";      //获取验证码
    public static String REGISTER = HOST + "api/register";  //注册
    public static String LOGIN = HOST + "api/login";        //登录
    public static String GET_BANNER = HOST + "api/getBanner";   //轮播图
    public static String GET_GAME = HOST + "api/getGameList";   //游戏列表
    public static String GET_GAME_DETAIL = HOST + "api/getGameDetail";  //游戏详情
    public static String GET_TASK_LIST = HOST + "api/getTaskList";  //任务列表
    public static String GET_USER_MESSAGE = HOST + "api/getUserMessage";    //用户信息
    public static String EXIT = HOST + "api/logout";                //退出
    public static String SET_ALIPAY = HOST + "api/setAlipay";               //设置支付宝
    public static String PUT_MONEY = HOST + "api/putMoney";                 //提现
    public static String GET_TX_DETAILS = HOST + "api/getTxDetail";         //提现详情
    public static String GET_GOLD_DETAILS = HOST + "api/getGoldDetail";     //金币明细
    public static String GET_TASK_LOG = HOST + "api/getTaskLog";            //任务记录
    public static String SET_PASSWORD = HOST + "api/setPassword";           //设置密码
    public static String SMS_SEND = HOST + "api/smssend";                   //发送短信
    public static String MOBILE_BIND = HOST + "api/mobileBind";             //绑定手机
    public static String GET_GAME_CATE = HOST + "api/getGameCate";          //游戏分类
    public static String GET_TASK_CATE = HOST + "api/getTaskCate";          //任务分类
    public static String GET_MESSAGE_LIST = HOST + "api/getMessageList";    //消息列表
    public static String READ_MESSAGE = HOST + "api/readMessage";           //读取消息
    public static String SEARCH = HOST + "api/search";                      //搜索
    public static String GET_TOP = HOST + "api/getTop";                     //排行榜
    public static String GET_TOP_AWARD = HOST + "api/getTopAward";          //排行榜奖励
    public static String GET_VERSION = HOST + "api/getVersion";             //获取版本
    public static String GET_YOU_MI_SET = HOST + "api/getYoumiSet";         //获取有米配置
    public static String TOKEN_CHECK = HOST + "api/tokenCheck";             //验证token
    public static String GET_GAME_GOLD = HOST + "api/getGameGold";          //获取游戏金币
    public static String GET_GAME_LINK = HOST + "api/getGameLink";          //获取游戏链接
    public static String GET_INVITE_DATA = HOST + "api/getInviteData";      //邀请页数据
    public static String GET_INVITE_CODE = HOST + "api/getInviteGold";      //邀请金币
    public static String GET_TASK_DETAILS = HOST + "api/getTaskDetail";     //获取单体任务
    public static String GET_TASK_LINK = HOST + "api/getTaskLink";          //获取任务链接
    public static String GET_SUB_TYPE = HOST + "api/getSubType";            //获取提交类型
    public static String SUB_DATA = HOST + "api/subData";                   //提交信息
    public static String SUB_TASK_IMG = HOST + "api/subTaskImg";            //提交任务图片
    public static String LOGIN_JXW = HOST + "api/loginJxw";                 //聚享玩登录
    /**
     * This is a separate base address and is not derived from HOST, so changing HOST does not move
     * it.
     */
    public static String JXW_DETAILS = "http://api.juxiangwan.com/";        //聚享玩详情
    public static String SAVE_PARTAKE_LOG = HOST+ "api/savePartakeLog";     //保存参与记录
    public static String GET_PARTAKE_LOG = HOST + "api/getPartakeLog";      //获取参与记录
    public static String WECHAT_LOGIN = HOST+"api/wechatLogin";             //wx登录
    public static String PHONE_LOGIN = HOST+"api/phoneLogin";               //手机登录
    /**
     * Sends a phone verification code; it is the only phone-flow entry here without a label
     * comment.
     */
    public static String SEND_PHONE_CODE = HOST+"api/sendPhoneCode";
    public static String PHONE_REGISTER = HOST+"api/phoneRegister";         //手机号注册
    public static String FIND_PASSWORD = HOST+"api/findPassword";           //找回密码
    public static String GET_POSTER_DATA = HOST+"api/getPosterData";        //海报数据
    public static String GET_GAME_RANK_AWARD = HOST + "api/getGameRankAward";
    /**
     * Returns the goods list that fills TaobaoData, whose items TaobaoRebateAdapter displays.
     */
    public static String TAOBAO_REBATE = HOST + "api/getTaobaoRebate";      //淘宝返利商品
    /**
     * Returns the link data that is read into ItemLinkData.
     */
    public static String ITEM_URL = HOST + "api/getItemUrl";                //商品链接

    /**
     * A public mutable static, so any caller can flip it and every later reader sees the new
     * value.
     */
    public static boolean showSimpleTask = true;


    /**
     * A complete fixed URL that does not use HOST, so it is unaffected by any change to the base
     * address.
     */
    public static String PC_DD = "http://ifsapp.pceggs.com/IFS/SDK/SDK_PlayList.ashx";  //PC蛋蛋
}
