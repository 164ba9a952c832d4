package com.peldeno.fapiaodai;

/**
 * Edits a beneficial owner of the credit application that FpiaoDaiShouYiRenListActivity passes
 * (did and its fields): FpiaoDaiShouYiAddActivity's form, prefilled from them and saved to
 * /fpd/credit/benefit under did; a successful save closes this screen and the list.
 * FpiaoDaiShouYiUploadActivity writes the certificate pictures back through
 * fpiaoDaiShouYiAddActivity.
 */
public class FpiaoDaiShouYiEditActivity extends FpiaoDaiShouYiAddActivity {
}
