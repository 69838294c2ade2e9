/*
 * Stand-in for Aliyun's CEN SDK client (com.aliyun:cbn20170912), which Maven Central does not serve:
 * only the call RyTask makes, sent for real through tea-openapi.
 */
package com.aliyun.cbn20170912;

import com.aliyun.cbn20170912.models.DescribeCenBandwidthPackagesRequest;
import com.aliyun.cbn20170912.models.DescribeCenBandwidthPackagesResponse;
import com.aliyun.tea.TeaModel;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teaopenapi.models.OpenApiRequest;
import com.aliyun.teaopenapi.models.Params;
import com.aliyun.teautil.models.RuntimeOptions;

public class Client extends com.aliyun.teaopenapi.Client {

    public Client(Config config) throws Exception {
        super(config);
        // the product's central endpoint when the config names none
        if (_endpoint == null) {
            _endpoint = "cbn.aliyuncs.com";
        }
    }

    public DescribeCenBandwidthPackagesResponse describeCenBandwidthPackages(DescribeCenBandwidthPackagesRequest request) throws Exception {
        Params params = new Params().setAction("DescribeCenBandwidthPackages").setVersion("2017-09-12")
                .setProtocol("HTTPS").setPathname("/").setMethod("POST").setAuthType("AK").setStyle("RPC")
                .setReqBodyType("formData").setBodyType("json");
        return TeaModel.toModel(callApi(params, new OpenApiRequest(), new RuntimeOptions()), new DescribeCenBandwidthPackagesResponse());
    }
}
