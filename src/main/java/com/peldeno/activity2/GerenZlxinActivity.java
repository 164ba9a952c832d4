package com.peldeno.activity2;

/**
 * 个人资料 for the users the financing home marks as new (is_new_use "1"): the same applicant
 * details screen.
 */
public class GerenZlxinActivity extends GerenZlActivity {
}
