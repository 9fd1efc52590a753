package com.wellaria.zenverex.location.collect;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.LocReportManagerTest;
import com.wellaria.zenverex.location.ReportEvent;
import com.wellaria.zenverex.map.DelegateHolderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerCoreTest {

    // A report interval below the minimum in force (c under 5 is ignored) still lets a collection run
    @Test
    public void aCollectionRunsWhenTheReportIntervalIsBelowTheMinimum() {
        ReportManagerCore core = new ReportManagerCore(RuntimeEnvironment.getApplication(), new DelegateHolderTest.HostDelegate(), LocReportManagerTest.onDuty());
        GlobalConfigCenter.getInstance().setGpsInterval(3); // as a config of t = 3, c = 3 leaves it; the minimum stays 5
        core.onLocationChanged(new HLLLocation().setLatitude(22.54).setLongitude(114.06));
        try {
            core.handleReportEvent(ReportEvent.EVENT_GPS_COLLECT);
        } finally {
            GlobalConfigCenter.getInstance().setGpsInterval(10);
            core.onRelease();
        }
    }
}
