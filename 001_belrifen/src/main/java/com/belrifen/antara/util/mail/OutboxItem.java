/*
 * MailboxItem subtype with no added members, giving outbox entries their own class.
 */
package com.belrifen.antara.util.mail;

public class OutboxItem extends MailboxItem {
}
