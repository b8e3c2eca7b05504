// Stand-in for the camera vendor's P2P SDK (device not available here): the callback types of its record queries.
package com.echosoft.gcd10000.core;

import com.echosoft.gcd10000.core.entity.RecordListVO;

import java.util.List;

public interface DevRetCallback {

    interface GetRecordInfoByDayListener {
        void onSuccess(List<RecordListVO> list);

        void onFail(String msg);
    }
}
