/*
 * Checks that the status beans work out type id, type name, default name, path and level from
 * properties set the way a poll would set them. A path joins one four-digit segment for each level
 * below the chassis.
 */
package com.pl.ems.plugin.plepon.bean;

import static org.junit.Assert.*;

import com.pl.ems.plugin.plepon.supports.EPON;

import org.junit.Test;

/**
 * Implementing EPON lets the tests use its constants without qualifying them.
 */
public class StatusBeansTest implements EPON {

    @Test
    public void chassis() {
        ChassisStatus c = new ChassisStatus(7, 7);
        c.setProperty("chassisType", WT_TEST_1_MIB_ID);
        assertEquals(7, c.getNodeId());
        assertEquals(WT_TEST_1_EMS_ID, c.getDeviceTypeId());
        assertEquals(WT_TEST_1, c.getDeviceType());
        assertEquals("WTOLT", c.getDefaultName());
        // The chassis is the root: its path is empty and its level is 0.
        assertEquals("", c.getPath());
        assertEquals(0, c.getLevel());
    }

    @Test
    public void ponCardAndPort() {
        PonCardStatus card = new PonCardStatus(-1, 1);
        // Slot id 1 gives index 2 and path segment "0002", so the segment is the slot id plus 1,
        // padded to four digits.
        card.setProperty("ponCardSlotId", 1);
        card.setProperty("ponCardType", WT_TEST_CARD_1_MIB_ID);
        card.setProperty("ponCardRunningStatus", 3);
        assertEquals(WT_TEST_CARD_1_EMS_ID, card.getDeviceTypeId());
        assertEquals(WT_TEST_CARD_1, card.getDeviceType());
        assertEquals("PON Card", card.getDefaultName());
        assertEquals(2, card.getIndex());
        assertEquals("0002", card.getPath());
        assertTrue(card.isOnline());

        PonIfStatus port = new PonIfStatus(-1, 1);
        port.setProperty("ponCardSlotId", 1);
        // The port adds its oltId as a second segment: "0002" + "0003".
        port.setProperty("oltId", 3);
        assertEquals(WT_TEST_PON_1_EMS_ID, port.getDeviceTypeId());
        assertEquals("PON Port-3", port.getDefaultName());
        assertEquals("00020003", port.getPath());
        assertEquals(2, port.getLevel());
    }

    @Test
    public void pathSegmentsStayFourCharactersFromTen() {
        PonIfStatus port = new PonIfStatus(-1, 1);
        port.setProperty("ponCardSlotId", 9);
        port.setProperty("oltId", 12);
        // Slot 9 becomes 10, giving "0010", and oltId 12 gives "0012"; each segment stays four
        // characters once the value has two digits.
        assertEquals("00100012", port.getPath());
        ONUStatus onu = new ONUStatus(-1, 1);
        onu.setProperty("ponCardSlotId", 9);
        onu.setProperty("oltId", 12);
        onu.setProperty("onuId", 5);
        // The ONU adds onuId 5 as "0005", for twelve characters across three levels.
        assertEquals("001000120005", onu.getPath());
    }

    @Test
    public void onuTypeFromItsModel() {
        ONUStatus onu = new ONUStatus(-1, 1);
        // Slot 0 gives the segment "0001", which is why the path checked further down starts with
        // it.
        onu.setProperty("ponCardSlotId", 0);
        onu.setProperty("oltId", 2);
        onu.setProperty("onuId", 5);
        // Pairs of MIB model code and EMS type id; the loop sets each code on the same bean, so
        // the type always follows the last value set.
        int[][] models = {
            {WT_B1004_220AC_MIB_ID, WT_B1004_220AC_EMS_ID}, {WT_104B_2P_MIB_ID, WT_104B_2P_EMS_ID},
            {WT_B1004_48DC_MIB_ID, WT_B1004_48DC_EMS_ID}, {WT_108B_MIB_ID, WT_108B_EMS_ID},
            {WT_104H_MIB_ID, WT_104H_EMS_ID}, {WT_101H_MIB_ID, WT_101H_EMS_ID},
            {WT_111H_MIB_ID, WT_111H_EMS_ID}, {WT_112H_MIB_ID, WT_112H_EMS_ID},
            {WT_104H_PF_MIB_ID, WT_104H_PF_EMS_ID}, {WT_112H_PL_MIB_ID, WT_112H_PL_EMS_ID},
            {WT_204H_MIB_ID, WT_204H_EMS_ID}, {WT_204H_PF_MIB_ID, WT_204H_PF_EMS_ID},
            {WT_304H_MIB_ID, WT_304H_EMS_ID}, {WT_304H_PF_MIB_ID, WT_304H_PF_EMS_ID},
            {WT_404H_MIB_ID, WT_404H_EMS_ID}, {WT_404H_PF_MIB_ID, WT_404H_PF_EMS_ID}};
        for (int[] m : models) {
            onu.setProperty("onuDeviceType", m[0]);
            assertEquals(m[1], onu.getDeviceTypeId());
        }
        onu.setProperty("onuDeviceType", WT_104H_MIB_ID);
        // With onuId 5 the default name becomes the model label plus "-5".
        assertEquals("EPN-104h-5", onu.getDefaultName());
        assertEquals("000100020005", onu.getPath());
        assertEquals(3, onu.getLevel());
        // A code missing from the table maps to the unknown type id, and isKnow turns false.
        onu.setProperty("onuDeviceType", 0x7777);
        assertEquals(WT_UNKNOW_EMS_ID, onu.getDeviceTypeId());
        assertFalse(onu.isKnow());
    }

    @Test
    public void switchCard() {
        // A switch card is built without ids, and its path is the single segment "0001".
        SwitchCardStatus sw = new SwitchCardStatus();
        sw.setProperty("mainCardType", WT_TEST_SWITCH_1_MIB_ID);
        assertEquals(WT_TEST_SWITCH_1_EMS_ID, sw.getDeviceTypeId());
        assertEquals(WT_TEST_SWITCH_1, sw.getDeviceType());
        assertEquals("Switch Card", sw.getDefaultName());
        assertEquals("0001", sw.getPath());
    }
}
