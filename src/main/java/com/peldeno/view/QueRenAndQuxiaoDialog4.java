package com.peldeno.view;

/**
 * A confirm-or-cancel dialog that the upload lists and the account list declare a field of but
 * never create or call.
 */
public class QueRenAndQuxiaoDialog4 {
}
