/* Stand-in for the CEN SDK's response model: the answer's body. */
package com.aliyun.cbn20170912.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

public class DescribeCenBandwidthPackagesResponse extends TeaModel {
    @NameInMap("body")
    public DescribeCenBandwidthPackagesResponseBody body;

    public DescribeCenBandwidthPackagesResponseBody getBody() {
        return body;
    }
}
