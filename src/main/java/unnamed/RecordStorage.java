/*
 * Stores one byte array per named record store, always as record 1. The class also serves as an
 * Action that shows a fixed message about a failed recharge message.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage implements Action {
   public RecordStorage() {
   }

   /**
    * The store is opened without being created, so a missing store returns null, as does any other
    * failure.
    */
   public static byte[] readRecord(String recordName) {
      try {
         RecordStore recordStore = RecordStore.openRecordStore(recordName, false);
         byte[] record = recordStore.getRecord(1);
         recordStore.closeRecordStore();
         return record;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Creates the store if needed. An existing record 1 is overwritten, while an empty store gets
    * its first added record, which RMS numbers 1. Errors propagate to the caller.
    */
   public static void writeRecord(String recordName, byte[] data) throws RecordStoreException {
      RecordStore recordStore = RecordStore.openRecordStore(recordName, true);
      if (recordStore.getNumRecords() > 0) {
         recordStore.setRecord(1, data, 0, data.length);
      } else {
         recordStore.addRecord(data, 0, data.length);
      }

      recordStore.closeRecordStore();
   }

   RecordStorage(RechargeScreen screen) {
   }

   public void execute() {
      GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
   }
}
