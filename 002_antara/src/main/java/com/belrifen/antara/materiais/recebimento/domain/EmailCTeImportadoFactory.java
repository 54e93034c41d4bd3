/*
 * Chained calls collect the account, IMAP uid, uid validity and attachments, and create then turns
 * one javax.mail Message into an EmailCTeImportado. Each XML attachment becomes a record holding
 * its text and, when it parses, the number, series and issuer; these are read by local element
 * name, so any namespace prefix matches. Each PDF record is passed with its bytes to the
 * repository's saveFile. Attachments of any other type are skipped. Call inject before create
 * whenever a PDF is among the attachments, because the repository is used only there.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.AnexoPdfCTeRepository;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.DateTime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the record of an imported e-mail: XML attachments keep their content and the document
 * number, series and issuer read from it; PDF attachments are written to the server through the
 * repository.
 */
public class EmailCTeImportadoFactory {

    private final ContaEmailImportacaoCTe conta;
    private AnexoPdfCTeRepository anexoPdfCTeRepository;
    /**
     * Stays 0 when uid is not called; the same holds for uidValidity.
     */
    private long uid;
    private long uidValidity;
    /**
     * Empty by default, so calling create without withAnexos gives an e-mail with no attachments.
     */
    private List<AnexoEmailCTe> anexos = new ArrayList<>();

    private EmailCTeImportadoFactory(ContaEmailImportacaoCTe conta) {
        this.conta = conta;
    }

    public static EmailCTeImportadoFactory forConta(ContaEmailImportacaoCTe conta) {
        return new EmailCTeImportadoFactory(conta);
    }

    public EmailCTeImportadoFactory inject(AnexoPdfCTeRepository anexoPdfCTeRepository) {
        this.anexoPdfCTeRepository = anexoPdfCTeRepository;
        return this;
    }

    public EmailCTeImportadoFactory uid(long uid) {
        this.uid = uid;
        return this;
    }

    public EmailCTeImportadoFactory uidValidity(long uidValidity) {
        this.uidValidity = uidValidity;
        return this;
    }

    public EmailCTeImportadoFactory withAnexos(List<AnexoEmailCTe> anexos) {
        this.anexos = anexos;
        return this;
    }

    public EmailCTeImportado create(Message message) throws MessagingException, IOException {
        EmailCTeImportado email = new EmailCTeImportado();
        email.setContaEmail(conta);
        email.setUid(uid);
        email.setUidValidity(uidValidity);
        // The folder, received date, sender and subject come from the message; the account, uid
        // and validity come from the factory.
        email.setNmDiretorio(message.getFolder().getFullName());
        // A message with no received date is stamped with the current time.
        email.setDtRecebimento(message.getReceivedDate() == null ? new DateTime() : new DateTime(message.getReceivedDate()));
        Address[] from = message.getFrom();
        email.setRemetente(from != null && from.length > 0 ? from[0].toString() : null);
        email.setAssunto(message.getSubject());
        email.setUsuarioStamp(conta.getUsuarioStamp());

        for (AnexoEmailCTe anexo : anexos) {
            if (anexo.getTipoAnexo() == AnexoEmailCTe.TipoAnexo.XML) {
                email.getAnexosXml().add(criaAnexoXml(email, anexo));
            } else if (anexo.getTipoAnexo() == AnexoEmailCTe.TipoAnexo.PDF) {
                EmailCTeAnexoPdf pdf = new EmailCTeAnexoPdf();
                pdf.setEmail(email);
                pdf.setNmArquivo(anexo.getNmArquivo());
                // The record already has its e-mail and name when saveFile receives it; the bytes
                // go only to the repository.
                anexoPdfCTeRepository.saveFile(pdf, anexo.getConteudo());
                email.getAnexosPdf().add(pdf);
            }
        }
        return email;
    }

    private EmailCTeAnexoXml criaAnexoXml(EmailCTeImportado email, AnexoEmailCTe anexo) {
        EmailCTeAnexoXml xml = new EmailCTeAnexoXml();
        xml.setEmail(email);
        xml.setNmArquivo(anexo.getNmArquivo());
        xml.setTxXml(new String(anexo.getConteudo(), StandardCharsets.UTF_8));
        Document document = parse(anexo.getConteudo());
        if (document != null) {
            // CT-e carries nCT, NF-e carries nNF; both carry serie and the issuer (emit) CNPJ or CPF.
            String numero = texto(document.getDocumentElement(), "nCT");
            // Example: a CT-e with nCT 123 gets nrNotaFiscal "123"; an NF-e has no nCT, so nNF is
            // read instead.
            xml.setNrNotaFiscal(numero != null ? numero : texto(document.getDocumentElement(), "nNF"));
            xml.setNrSerie(texto(document.getDocumentElement(), "serie"));
            // Only the first emit element in document order is read.
            NodeList emitentes = document.getElementsByTagNameNS("*", "emit");
            if (emitentes.getLength() > 0) {
                Element emit = (Element) emitentes.item(0);
                String cnpj = texto(emit, "CNPJ");
                xml.setCnpjFornecedor(cnpj != null ? cnpj : texto(emit, "CPF"));
            }
        }
        return xml;
    }

    /**
     * A file that is not well-formed XML is kept without document data.
     */
    private static Document parse(byte[] conteudo) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Needed for getElementsByTagNameNS to match by local name; without it, elements carry
            // no local name and no lookup finds anything.
            factory.setNamespaceAware(true);
            // A file with a DOCTYPE declaration fails to parse, so it is kept without document
            // data, like any other file that fails to parse.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(new ByteArrayInputStream(conteudo));
        } catch (Exception e) {
            return null;
        }
    }

    private static String texto(Element parent, String localName) {
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        // Takes the first matching descendant in document order and trims it, so "<serie> 1
        // </serie>" gives "1".
        if (nodes.getLength() == 0) {
            return null;
        }
        String value = nodes.item(0).getTextContent();
        return value == null ? null : value.trim();
    }
}
