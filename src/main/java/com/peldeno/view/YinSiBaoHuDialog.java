package com.peldeno.view;

/**
 * The privacy notice dialog. SouSuoTestDialog only declares a field of this type and never makes
 * one, so it has no members.
 */
public class YinSiBaoHuDialog {
}
