/* Stand-in for the CEN SDK's request model: RyTask sets no field. */
package com.aliyun.cbn20170912.models;

import com.aliyun.tea.TeaModel;

public class DescribeCenBandwidthPackagesRequest extends TeaModel {
}
