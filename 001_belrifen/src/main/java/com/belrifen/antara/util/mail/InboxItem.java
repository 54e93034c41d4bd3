package com.belrifen.antara.util.mail;

/**
 * Item da caixa de entrada
 */
public class InboxItem extends MailboxItem {}
