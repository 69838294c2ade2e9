/*
 * Runs a scheduled job that checks cloud accounts stored in the database and sends Telegram alerts
 * through the bot API. For each monitored account it asks the provider SDK for the cash balance
 * and sends a message when the balance is below the account's reminder amount or the query fails.
 * For each enterprise-network account it lists CEN bandwidth packages and sends a message for
 * every package that expires within the configured number of days. The date helpers at the bottom
 * turn SDK timestamps into local strings, count the whole days left and pick the earliest expiry,
 * which is written back to the database. The component also holds three small methods that only
 * print their arguments.
 */
package com.ruoyi.quartz.task;

import com.aliyun.cbn20170912.Client;
import com.aliyun.cbn20170912.models.DescribeCenBandwidthPackagesRequest;
import com.aliyun.cbn20170912.models.DescribeCenBandwidthPackagesResponse;
import com.aliyun.cbn20170912.models.DescribeCenBandwidthPackagesResponseBody;
import com.aliyun.teaopenapi.models.Config;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.bssopenapi.model.v20171214.QueryAccountBalanceRequest;
import com.aliyuncs.bssopenapi.model.v20171214.QueryAccountBalanceResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.aliyuncs.profile.DefaultProfile;
import com.google.gson.Gson;
import com.ruoyi.common.utils.StringUtils;
import com.ruoyi.common.utils.http.HttpUtils;
import com.ruoyi.teleMonitor.domain.ConfigEnterpriseMonitorInfo;
import com.ruoyi.teleMonitor.domain.ConfigProjectMonitorList;
import com.ruoyi.teleMonitor.service.IConfigEnterpriseMonitorInfoService;
import com.ruoyi.teleMonitor.service.IConfigProjectMonitorListService;
import com.tencentcloudapi.billing.v20180709.BillingClient;
import com.tencentcloudapi.billing.v20180709.models.DescribeAccountBalanceRequest;
import com.tencentcloudapi.billing.v20180709.models.DescribeAccountBalanceResponse;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时任务调度测试
 * 
 */
@Component("ryTask")
public class RyTask
{
	/**
	 * Source of the balance-monitored accounts, and where their latest balance is written back.
	 */
	@Autowired
	private IConfigProjectMonitorListService configProjectMonitorListService;

	/**
	 * Source of the enterprise-network accounts, and where their earliest upcoming expiry time is
	 * stored.
	 */
	@Autowired
	private IConfigEnterpriseMonitorInfoService configEnterpriseMonitorInfoService;
	
    /**
     * Prints the five arguments, one of each wrapper type, so a scheduler can test passing several
     * typed parameters.
     */
    public void ryMultipleParams(String s, Boolean b, Long l, Double d, Integer i)
    {
        System.out.println(StringUtils.format("执行多参方法： 字符串类型{}，布尔类型{}，长整型{}，浮点型{}，整形{}", s, b, l, d, i));
    }

    /**
     * Prints the single string argument as a scheduler test.
     */
    public void ryParams(String params)
    {
        System.out.println("执行有参方法：" + params);
    }

    /**
     * Prints a fixed line as a no-argument scheduler test.
     */
    public void ryNoParams()
    {
        System.out.println("执行无参方法");
    }

	/**
	 * Runs two passes one after the other: balance accounts first, then enterprise-network
	 * accounts. Each account gets at most one balance message, or one message per expiring
	 * package. Failures are reported per account, so one bad account does not stop the rest.
	 */
	public void telegramTask()
	{
		String url_prefix = "https://api.telegram.org/bot";
		String url_suffix = "/sendmessage";
		String url = "";//拼接后的请求地址
		String chat_id = "chat_id=";//用户聊天ID

		String text = "";//发送的内容
		String param = "";//拼接内容后的请求参数

		//查询所有电信云账号
		List<ConfigProjectMonitorList> configProjectMonitorLists = configProjectMonitorListService.selectConfigProjectMonitorList();

		//判断电信云账号是否为空
		if (configProjectMonitorLists != null && configProjectMonitorLists.size()>0){
			// Each account is handled by its type: 1 queries the Aliyun BSS balance and 2 queries
			// the Tencent Cloud billing balance. Any other type sends nothing.
			for (ConfigProjectMonitorList configProjectMonitorList:configProjectMonitorLists) {

				// These are reset for every account so one account's message is not carried into
				// the next; an empty param means nothing is sent.
				chat_id = "chat_id=";//用户聊天ID

				text = "";//发送的内容
				param = "";//拼接内容后的请求参数
				//判断账号信息为阿里云
				if (configProjectMonitorList.getAccountType() == 1){
					//telegram通知URL、chatID、bot_token
					url = url_prefix + configProjectMonitorList.getBotToken() + url_suffix;
					chat_id = chat_id + configProjectMonitorList.getChatId();

					//设置公共参数：地区
					DefaultProfile profile = DefaultProfile.getProfile("cn-qingdao", configProjectMonitorList.getAccountAccesskey(), configProjectMonitorList.getAccountAccesssecretkey());
					IAcsClient client = new DefaultAcsClient(profile);
					QueryAccountBalanceRequest request = new QueryAccountBalanceRequest();

					try {
						QueryAccountBalanceResponse response = client.getAcsResponse(request);
						// A reply counts as good only when it reports success and code "200".
						// Commas are stripped from the balance before parsing: "1,234.50" becomes
						// 1234.50, and with a reminder amount of 2000 compareTo returns -1, so the
						// low-balance text is built.
						if (response.getSuccess() && "200".equals(response.getCode())) {
							//余额判断
							if (new BigDecimal(response.getData().getAvailableCashAmount().replaceAll(",","")).compareTo(configProjectMonitorList.getReminderAmount()) == -1) {
								System.out.println(new Gson().toJson(response));
								text = text + "余额不足，请尽快充值！\n" + "项目：" +configProjectMonitorList.getProjectName()+ "\n账号：" +configProjectMonitorList.getAccount() + "\n账户余额：" + new BigDecimal(response.getData().getAvailableCashAmount().replaceAll(",",""))  + "元";
								param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
							}
						} else {
							// A reply without success still produces an account-error message, and
							// the write-back block below then runs if the reply carries a balance.
							text = text + "账号异常，请检查！！！\n" + " 项目：" +configProjectMonitorList.getProjectName()+ "\n账号：" +configProjectMonitorList.getAccount();
							param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
						}

						//调用telegramAPI发送提醒消息
						if (!StringUtils.isEmpty(param)){
							// The balance is written back only when an alert was sent and the reply
							// holds one, so the stored balance changes only on low-balance alerts.
							HttpUtils.sendGet(url, param);
							//更新当前余额到数据库
							if (response.getData() != null && response.getData().getAvailableCashAmount() != null) {
								ConfigProjectMonitorList configProjectMonitor = new ConfigProjectMonitorList();
								configProjectMonitor.setId(configProjectMonitorList.getId());
								configProjectMonitor.setAccountBalance(new BigDecimal(response.getData().getAvailableCashAmount().replaceAll(",","")));
								configProjectMonitorListService.updateConfigProjectMonitorList(configProjectMonitor);
							}
						}
					} catch (ServerException serverExp) {
						// Server-side failures are only logged here, so no Telegram message is
						// sent for them.
						serverExp.printStackTrace();
					} catch (ClientException clientExp) {
						//账号错误处理
						text = text + "账号异常，请检查！！！\n" +configProjectMonitorList.getProjectName() + "\n账号：" + configProjectMonitorList.getAccount() + "\n异常信息：" + clientExp.toString();
						// Client errors send a message that includes the exception text right
						// away; no balance is written back on this path.
						try {
							param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
							HttpUtils.sendGet(url, param);
						} catch (UnsupportedEncodingException unsupportedEncodingException) {
							unsupportedEncodingException.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						// URLEncoder.encode declares this checked exception; if it happened, param
						// stays empty and nothing is sent.
						e.printStackTrace();
					}
				} else if(configProjectMonitorList.getAccountType() == 2) {
					//telegram通知URL、chatID、bot_token
					url = url_prefix + configProjectMonitorList.getBotToken() + url_suffix;
					chat_id = chat_id + configProjectMonitorList.getChatId();

					try {
						Credential cred = new Credential(configProjectMonitorList.getAccountAccesskey(),configProjectMonitorList.getAccountAccesssecretkey());
						// The billing client is bound to the ap-shanghai region, and each
						// account's own keys are used.
						BillingClient billingClient = new BillingClient(cred,"ap-shanghai");
						DescribeAccountBalanceRequest request = new DescribeAccountBalanceRequest();
						DescribeAccountBalanceResponse response = billingClient.DescribeAccountBalance(request);

						// The balance is divided by 100 and rounded HALF_UP to two places before
						// it is compared with the reminder amount. The same expression is used
						// again for the message and the stored value, so all three agree.
						if (response != null) {
							//余额判断
							if (new BigDecimal(response.getCashAccountBalance()/100).setScale(2, RoundingMode.HALF_UP).compareTo(configProjectMonitorList.getReminderAmount()) == -1) {
								System.out.println(new Gson().toJson(response));
								text = text + "余额不足，请尽快充值！\n" + "项目：" +configProjectMonitorList.getProjectName()+ "\n账号：" +configProjectMonitorList.getAccount() + "\n账户余额：" + new BigDecimal(response.getCashAccountBalance()/100).setScale(2, RoundingMode.HALF_UP)  + "元";
								param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
							}
						} else {
							text = text + "账号异常，请检查！！！\n" + " 项目：" +configProjectMonitorList.getProjectName()+ "\n账号：" +configProjectMonitorList.getAccount();
							param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
						}

						//调用telegramAPI发送提醒消息
						if (!StringUtils.isEmpty(param)){
							// Unlike the type-1 branch, the balance is written back whenever a
							// response exists and a message was sent.
							HttpUtils.sendGet(url, param);
							//更新当前余额到数据库
							if (response != null) {
								ConfigProjectMonitorList configProjectMonitor = new ConfigProjectMonitorList();
								configProjectMonitor.setId(configProjectMonitorList.getId());
								configProjectMonitor.setAccountBalance(new BigDecimal(response.getCashAccountBalance()/100).setScale(2, RoundingMode.HALF_UP));
								configProjectMonitorListService.updateConfigProjectMonitorList(configProjectMonitor);
							}
						}
					} catch (TencentCloudSDKException exp) {
						// Any Tencent SDK failure becomes an account-error message that carries
						// the exception text.
						try {
							//账号异常处理
							text = text + "账号异常，请检查！！！\n" + configProjectMonitorList.getProjectName() + "\n账号：" + configProjectMonitorList.getAccount() + "\n异常信息：" + exp.toString();
							param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
							HttpUtils.sendGet(url, param);
						} catch (UnsupportedEncodingException unsupportedEncodingException) {
							unsupportedEncodingException.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			// Printed only when at least one balance account exists.
			System.out.println("执行无参方法==> 电报云账号监控任务");
		}

		//查询所有电信云企业网账号
		List<ConfigEnterpriseMonitorInfo> list = configEnterpriseMonitorInfoService.selectConfigEnterpriseMonitorInfo(null);

		//判断电信云企业网账号是否为空
		if (list != null && list.size()>0){
			// Each enterprise account uses its own bot token, chat and keys; the message variables
			// are reset as in the first pass.
			for (ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo:list) {
				chat_id = "chat_id=";//用户聊天ID

				text = "";//发送的内容
				param = "";//拼接内容后的请求参数


				//telegram通知URL、chatID、bot_token
				url = url_prefix + configEnterpriseMonitorInfo.getBotToken() + url_suffix;
				chat_id = chat_id + configEnterpriseMonitorInfo.getChatId();

				Config config = new Config()
						// 您的AccessKey ID
						.setAccessKeyId(configEnterpriseMonitorInfo.getAccountAccesskey())
						// 您的AccessKey Secret
						.setAccessKeySecret(configEnterpriseMonitorInfo.getAccountAccesssecretkey());

				try {
					Client client = new Client(config);
					config.endpoint = "cbn.aliyuncs.com";

					DescribeCenBandwidthPackagesRequest describeCenBandwidthPackagesRequest = new DescribeCenBandwidthPackagesRequest();

					DescribeCenBandwidthPackagesResponse describeCenBandwidthPackagesResponse = client.describeCenBandwidthPackages(describeCenBandwidthPackagesRequest);

					// A null anywhere in this getter chain throws, and the catch below turns that
					// into an account-error message for this account.
					List<DescribeCenBandwidthPackagesResponseBody.DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackagesCenBandwidthPackage> cenBandwidthPackages = describeCenBandwidthPackagesResponse.getBody().getCenBandwidthPackages().getCenBandwidthPackage();

					// With no packages, nothing is sent and the stored due time is left unchanged.
					if(cenBandwidthPackages.size()>0) {
						//收集即将到期的过期时间，用于获取最近的过期时间
						ArrayList<String> expiredTimeList = new ArrayList<>();
						// Each package's ISO expiry is turned into a local "yyyy-MM-dd HH:mm:ss"
						// string and its whole days left are counted. It alerts when that count is
						// at most dueDay. For example, with dueDay 7 and 5.9 days left, the count
						// is 5 and an alert is sent; already expired packages give zero or
						// negative counts and also alert.
						for (DescribeCenBandwidthPackagesResponseBody.DescribeCenBandwidthPackagesResponseBodyCenBandwidthPackagesCenBandwidthPackage cenBandwidthPackage : cenBandwidthPackages) {
							//函数介绍：ISO日期时间转换为本地日期时间
							String expiredTime = getIsoDateToLocalDate(cenBandwidthPackage.getExpiredTime());
							// 距离过期时间天数
							int between_days = daysBetween(expiredTime, configEnterpriseMonitorInfo.getDueDay());

							//判断是否在到期提醒天数内
							if(between_days <= configEnterpriseMonitorInfo.getDueDay()) {
								// The cross-border label is added to the message only for
								// cross-border packages, and is blank otherwise.
								String isCrossBorder = cenBandwidthPackage.getIsCrossBorder() ? "跨境包" : "";
								String businessStatus = "";
								// Normal and FinancialLocked get their own labels; every other
								// status, however named, is shown as the risk-control lock label.
								if (cenBandwidthPackage.getBusinessStatus().equals("Normal")) {
									businessStatus = "正常";
								} else if (cenBandwidthPackage.getBusinessStatus().equals("FinancialLocked")) {
									businessStatus = "欠费锁定";
								} else {
									businessStatus = "安全风控锁定";
								}

								//到期内容
								text = "项目：" + configEnterpriseMonitorInfo.getProjectName() + "\n账号：" + configEnterpriseMonitorInfo.getAccount() + "\n带宽包ID：" + cenBandwidthPackage.getCenBandwidthPackageId() + "\n带宽包状态：" + businessStatus + "\n您购买的云企业网_" + isCrossBorder + "（预付费）将于" + expiredTime + "正式到期,截至目前仅剩" +between_days+ "天。如您要继续使用，请及时续费或重新购买！";
								// The text is replaced, not appended, so each qualifying package
								// gets its own separate message.
								param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");

								//调用telegramAPI发送提醒消息
								HttpUtils.sendGet(url, param);

								//添加过期日期到集合
								expiredTimeList.add(expiredTime);
							}
						}


						// The due time is written only while none is stored and at least one
						// package fell inside the reminder window. Once it is set, later runs
						// leave it unchanged.
						if (configEnterpriseMonitorInfo.getDueTime() == null && !expiredTimeList.isEmpty()){
							//获取最近的过期时间
							String recentlyExpiredTime =getRecentlyExpiredTime(expiredTimeList);
							//更新最近的过期时间到数据库
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//字符串转日期的时间格式
							// Only the id and due time are set on this update object. The string
							// is parsed with the same pattern that produced it.
							ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo1 = new ConfigEnterpriseMonitorInfo();
							configEnterpriseMonitorInfo1.setId(configEnterpriseMonitorInfo.getId());
							configEnterpriseMonitorInfo1.setDueTime(sdf.parse(recentlyExpiredTime));
							configEnterpriseMonitorInfoService.updateConfigEnterpriseMonitorInfo(configEnterpriseMonitorInfo1);
						}
					}
				} catch (Exception exp) {
					//账号异常处理
					text = text + "账号异常，请检查！！！\n" + configEnterpriseMonitorInfo.getProjectName() + "\n账号：" + configEnterpriseMonitorInfo.getAccount() + "\n异常信息：" + exp.toString();
					// Any failure in this account's pass, including date parsing, ends here with
					// one error message that includes the exception text.
					try {
						param = chat_id + "&text=" + URLEncoder.encode(text, "utf-8");
					} catch (UnsupportedEncodingException unsupportedEncodingException) {
						unsupportedEncodingException.printStackTrace();
					}
					HttpUtils.sendGet(url, param);
				}
			}

			System.out.println("执行无参方法==> 电报云企业账号监控任务");
		}

	}

	/**
	 * 函数：选择最近的过期时间
	 */
	private String getRecentlyExpiredTime(ArrayList<String> expiredTimeList) {
		// Strings in the fixed-width "yyyy-MM-dd HH:mm:ss" form sort lexically in time order, so
		// index 0 ends up as the earliest expiry. The caller's list is sorted in place.
		Collections.sort(expiredTimeList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				int i = lhs.compareTo(rhs);
				if (i > 0) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		// The caller checks that the list is not empty first; an empty list would throw here.
		return expiredTimeList.get(0);
	}

	/**
	 * 函数：获取距离过期时间的相差天数
	 */
	private int daysBetween(String expiredTime,long dueDay) throws ParseException {
		// The string is read in the JVM default zone, the same zone getIsoDateToLocalDate formats
		// into, so the two helpers agree.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//字符串转日期的时间格式
		Date endTime = sdf.parse(expiredTime);
		Calendar instance = Calendar.getInstance();
		instance.setTime(endTime);
		long time1 = instance.getTimeInMillis();
		long time2 = new Date().getTime();
		// Long division truncates toward zero: 2.9 days ahead gives 2, and half a day past the
		// expiry gives 0.
		long between_days = (time1 - time2) / (1000 * 3600 * 24);
		// The long is converted through its decimal text, so a value outside int range would throw
		// NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 函数：ISO日期时间转换为本地日期时间
	 */
	private String getIsoDateToLocalDate(String expiredTime) {
		//解析ISO日期时间
		DateTimeFormatter dtf1 = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mmZ");
		// The input must have minute precision and a zone offset, or Joda throws
		// IllegalArgumentException. The parsed instant is shifted into the JVM default zone.
		DateTime dt = dtf1.parseDateTime(expiredTime);
		//格式化为本地日期时间
		DateTimeFormatter dtf2 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
		// The seconds are always 00 because the input pattern carries none.
		return  dt.toString(dtf2);
	}

	public static void main(String[] args) {

	}
}
