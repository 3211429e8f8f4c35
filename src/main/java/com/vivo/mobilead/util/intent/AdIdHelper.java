/*
 * Creates compact random identifiers and assigns one as an ad's request id when its video info
 * qualifies. fillRequestId generates an id only while the model has none. It checks non-zero video
 * dimensions first and then the type of the first material, so at most one id is written per call.
 */
package com.vivo.mobilead.util.intent;

import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoInfo;

import java.util.List;
import java.util.UUID;

import app.codec.StringDecoder;

public class AdIdHelper {

    /**
     * 基于随机UUID生成id
     */
    public static String generateId() {
        // The id comes from a random UUID's canonical string with every occurrence of a decoded
        // substring removed.
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        id = id.replace(StringDecoder.decode(new byte[]{105}, 68), "");
        return id;
    }

    /**
     * 按需为广告填充请求id
     *
     * @param adModel
     */
    public static void fillRequestId(AdModel adModel) {
        // A null model, or a model without video info, is left unchanged.
        if (adModel == null) {
            return;
        }
        if (adModel.getVideoInfo() != null) {
            VideoInfo videoInfo = adModel.getVideoInfo();
            int w = videoInfo.getWidth();
            int h = videoInfo.getHeight();
            // Either dimension being non-zero is enough. For example, w=0 and h=720 generates an
            // id, but only if none is set yet.
            if ((w != 0 || h != 0) && TextUtils.isEmpty(adModel.getRequestId())) {
                adModel.setRequestId(generateId());
            }
            // 仍没有id时，根据第一条素材决定是否生成
            if (TextUtils.isEmpty(adModel.getRequestId())) {
                List<AdMaterial> materialList = adModel.getVideoInfo().getMaterials();
                if (materialList != null && materialList.size() > 0) {
                    AdMaterial adMaterial = materialList.get(0);
                    // Example: w=0, h=0, no id, and a first material of type 11 generates an id.
                    // Type 10 or lower, an empty list or a null first material leaves the id
                    // empty.
                    if (adMaterial != null && adMaterial.getType() > 10) {
                        adModel.setRequestId(generateId());
                    }
                }
            }
        }
    }
}
