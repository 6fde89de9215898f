/*
 * Tests storage with no server and no screens, through the Robolectric application cast to
 * AppContext. The cases are replacing the shift table, filtering a user's messages by type, and
 * the token and DB-init flags. Each test builds its own controller on the shared app field. The
 * null-token and false-flag starting checks depend on Robolectric giving each test a fresh
 * application.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The app's local tables and config file, through its own controllers and AppContext. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The cast holds only if the manifest's application class is AppContext.
     */
    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    /**
     * Sets only the id and name, which is all these assertions read.
     */
    private static NursingShiftsModel shift(String id, String name) {
        NursingShiftsModel model = new NursingShiftsModel();
        model.setNursingShiftsId(id);
        model.setShiftsName(name);
        return model;
    }

    @Test
    public void updatedShiftsReplaceTheOldOnes() {
        NursingShiftsController controller = new NursingShiftsController(app);
        controller.updateNursingShifts(Arrays.asList(shift("1", "白班"), shift("2", "晚班")));
        // This list overlaps id 2 with a space-padded name and leaves out id 1.
        controller.updateNursingShifts(Arrays.asList(shift("2", " 夜班 "), shift("3", "休息")));
        // Two rows, not three, means an update replaces the whole table rather than merging.
        assertEquals(2, controller.getNursingShiftsList().size());
        // " 夜班 " reads back as "夜班", so names are trimmed on the way in or out.
        assertEquals("夜班", controller.getNursingShiftsName("2"));
        assertNull(controller.getNursingShiftsName("1"));
    }

    @Test
    public void messagesOfAUserWithAndWithoutType() throws Exception {
        // Single quotes and unquoted keys parse because Gson's fromJson(String) reads leniently.
        for (String json : new String[]{"{id:'1',target:'7',messageType:1}", "{id:'2',target:'7',messageType:2}",
                "{id:'3',target:'8',messageType:1}"}) {
            // Rows are written straight through app.db, so only the read path goes through
            // MessageController.
            app.db.saveOrUpdate(GsonBuilderUtil.create().fromJson(json, MessageModel.class));
        }
        MessageController controller = new MessageController(app);
        // A null type returns both of user 7's messages (ids 1 and 2); user 8's message is
        // excluded.
        assertEquals(2, controller.getMessageListByUserId("7", null).size());
        List<MessageModel> common = controller.getMessageListByUserId("7", MessageConstance.MESSAGE_TYPE_COMMON);
        // Only message 1 is expected, so MESSAGE_TYPE_COMMON must equal messageType 1.
        assertEquals(1, common.size());
        assertEquals("1", common.get(0).getId());
    }

    @Test
    public void tokenIsKeptOnceAndInitFlagToggles() {
        assertNull(app.getAccess_token());
        app.setAccess_token("a");
        // The second value replaces the first; the latest set wins.
        app.setAccess_token("b");
        assertEquals("b", app.getAccess_token());
        assertFalse(app.isInitDBSuccess());
        app.setInitDBSuccess();
        assertTrue(app.isInitDBSuccess());
        // setResetDB clears the flag that setInitDBSuccess raised.
        app.setResetDB();
        assertFalse(app.isInitDBSuccess());
    }
}
