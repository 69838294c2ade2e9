/*
 * Sends a plain GET through URLConnection and reads the whole body as UTF-8; any I/O failure is
 * logged and turned into an empty string.
 */
package com.ruoyi.common.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用http发送方法
 */
public class HttpUtils
{
    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * 向指定 URL 发送GET方法的请求
     *
     * @param url 发送请求的 URL
     * @param param 请求参数，name1=value1&name2=value2 的形式
     * @return 响应内容，出错时为空串
     */
    public static String sendGet(String url, String param)
    {
        // param is appended after the '?' unchanged, and try-with-resources closes the stream on
        // success and on failure.
        try (InputStream in = new URL(url + "?" + param).openConnection().getInputStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            log.error("调用HttpUtils.sendGet出错, url={}", url, e);
            return "";
        }
    }
}
