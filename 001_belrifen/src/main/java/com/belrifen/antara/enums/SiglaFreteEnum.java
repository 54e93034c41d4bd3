/*
 * Models freight terms. Each constant carries a one-letter code and a message key, and
 * switch-based methods classify it by Incoterm edition and group and supply fixed Portuguese help
 * text. Eleven constants, EXW through DDP, are treated as the 2010 edition and five, DAF through
 * CNF, as the 2000 edition. FH and UN fall into neither, so toString and every grouping or help
 * method give null or empty text for them. getValue(String) turns a code back into a constant, and
 * getDomain builds a selection list.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SiglaFreteEnum implements EnumDomain {

    /**
     * The codes do not follow declaration order. EXW to CIP take "A" to "H", DAT is "O", DAP "P",
     * DDP "M", DAF to DDU take "I" to "L", CNF "N", FH "Q" and UN "R". Lookups match on these
     * letters, so changing a letter changes which constant a stored code resolves to.
     */
    EXW("A", "EXW"),
    FCA("B", "FCA"),
    FAS("C", "FAS"),
    FOB("D", "FOB"),
    CFR("E", "CFR"),
    CIF("F", "CIF"),
    CPT("G", "CPT"),
    CIP("H", "CIP"),
    DAT("O", "DAT"),
    DAP("P", "DAP"),
    DDP("M", "DDP"),
    DAF("I", "DAF"),
    DES("J", "DES"),
    DEQ("K", "DEQ"),
    DDU("L", "DDU"),
    CNF("N", "CNF"),
    FH("Q", "FH"),
    UN("R", "UN");

    SiglaFreteEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return (value);
    }

    /**
     * Delegates to toString(Locale) with the JVM default locale.
     */
    @Override
    public String toString() {
        return (toString(Locale.getDefault()));
    }

    /**
     * Resolves the message key for the given locale and appends the edition suffix. For example,
     * FOB gives its bundle text plus " - Incoterm 2010", and DDU gives its text plus " - Incoterm
     * 2000". FH and UN reach the default branch and get null.
     */
    public String toString(Locale locale) {
        switch (this) {
            case EXW:
            case FCA:
            case FAS:
            case FOB:
            case CFR:
            case CIF:
            case CPT:
            case CIP:
            case DAT:
            case DAP:
            case DDP:
                // The eleven 2010 cases share this return through switch fall-through. A new
                // constant needs a case here, or it reaches the default branch.
                return (DefaultMessages.get(meaning, locale) + " - Incoterm 2010");
            case DAF:
            case DES:
            case DEQ:
            case DDU:
            case CNF:
                return (DefaultMessages.get(meaning, locale) + " - Incoterm 2000");
            default:
                return (null);
        }
    }

    /**
     * Builds a Domain from two parallel arrays, codes and labels, that must stay aligned index by
     * index; entry 10 is code "M" for DDP with a 2010 label. Only the sixteen edition-tagged
     * constants appear, so FH and UN are not offered. The labels use the one-argument
     * DefaultMessages.get and repeat the suffixes, so a change to the edition grouping must also
     * be made in toString(Locale) and getIncoterm.
     */
    public static Domain getDomain() {
        return (new Domain(new String[]{EXW.getValue(), FCA.getValue(), FAS.getValue(), FOB.getValue(),
            CFR.getValue(), CIF.getValue(), CPT.getValue(), CIP.getValue(), DAT.getValue(), DAP.getValue(),
            DDP.getValue(), DAF.getValue(), DES.getValue(), DEQ.getValue(), DDU.getValue(), CNF.getValue()}, new String[]{
                    DefaultMessages.get(EXW.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(FCA.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(FAS.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(FOB.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(CFR.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(CIF.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(CPT.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(CIP.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(DAT.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(DAP.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(DDP.getMeaning()) + " - Incoterm 2010",
                    DefaultMessages.get(DAF.getMeaning()) + " - Incoterm 2000",
                    DefaultMessages.get(DES.getMeaning()) + " - Incoterm 2000",
                    DefaultMessages.get(DEQ.getMeaning()) + " - Incoterm 2000",
                    DefaultMessages.get(DDU.getMeaning()) + " - Incoterm 2000",
                    DefaultMessages.get(CNF.getMeaning()) + " - Incoterm 2000"}));
    }

    /**
     * Static lookup from a code, separate from the instance getValue(). Null input returns null at
     * once, and an unmatched code such as "Z" also returns null. Example: getValue("M") scans the
     * constants and returns DDP.
     */
    public static SiglaFreteEnum getValue(String key) {
        if (key == null) {
            return (null);
        }

        for (SiglaFreteEnum siglaFreteEnum : SiglaFreteEnum.values()) {
            if (siglaFreteEnum.getValue().equals(key)) {
                return siglaFreteEnum;
            }
        }
        return (null);
    }

    /**
     * Returns only the edition label, without the message text, using the same split as
     * toString(Locale). FH and UN get an empty string.
     */
    public String getIncoterm() {
        switch (this) {
            case EXW:
            case FCA:
            case FAS:
            case FOB:
            case CFR:
            case CIF:
            case CPT:
            case CIP:
            case DAT:
            case DAP:
            case DDP:
                return ("Incoterm 2010");
            case DAF:
            case DES:
            case DEQ:
            case DDU:
            case CNF:
                return ("Incoterm 2000");
            default:
                return ("");
        }
    }

    /**
     * Groups only the 2010 edition: EXW is "E", FCA, FAS and FOB are "F", CFR, CIF, CPT and CIP
     * are "C", and DAT, DAP and DDP are "D". The 2000-edition constants and the default branch
     * return an empty string, which getGrupoText turns into an empty description.
     */
    public String getGrupo() {
        switch (this) {
            case EXW:
                return ("E");
            case FCA:
            case FAS:
            case FOB:
                return ("F");
            case CFR:
            case CIF:
            case CPT:
            case CIP:
                return ("C");
            case DAT:
            case DAP:
            case DDP:
                return ("D");
            case DAF:
            case DES:
            case DEQ:
            case DDU:
            case CNF:
                return ("");
            default:
                return ("");
        }
    }

    /**
     * Maps a group letter to its fixed Portuguese description. Any other key, including the empty
     * group and null, returns an empty string, because each equals call is made on the literal.
     */
    private String getGrupoText(String key) {
        if ("E".equals(key)) {
            return ("Entrega no estabelecimento do vendedor / exportador");
        }
        if ("F".equals(key)) {
            return ("Transporte principal nao pago pelo transportador");
        }
        if ("C".equals(key)) {
            return ("Transporte principal pago pelo exportador");
        }
        if ("D".equals(key)) {
            return ("Entrega no local de destino");
        }
        return ("");
    }

    /**
     * Chains getGrupo into getGrupoText. For example, FOB gives the group "F" and that group's
     * text, while DAF and the other ungrouped constants give an empty string.
     */
    public String getGrupoDescricao() {
        return (getGrupoText(getGrupo()));
    }

    /**
     * Returns a fixed English and Portuguese title that does not go through DefaultMessages. CNF
     * shares the CFR title, and FH and UN get an empty string.
     */
    public String getHelpTitle() {
        switch (this) {
            case EXW:
                return ("EX WORKS (named place of delivery) - NA ORIGEM (local de entrega nomeado)");
            case FCA:
                return ("FREE CARRIER (named place of delivery) - LIVRE NO TRANSPORTADOR (local de entrega nomeado)");
            case FAS:
                return ("FREE ALONGSIDE SHIP (named port of shipment) - LIVRE AO LADO DO NAVIO (porto de embarque nomeado)");
            case FOB:
                return ("FREE ON BOARD (named port of shipment) - LIVRE A BORDO (porto de embarque nomeado)");
            case CFR:
            case CNF:
                return ("COST AND FREIGHT (named port of destination) - CUSTO E FRETE (porto de destino nomeado)");
            case CIF:
                return ("COST, INSURANCE AND FREIGHT (named port of destination) - CUSTO, SEGURO E FRETE (porto de destino nomeado)");
            case CPT:
                return ("CARRIAGE PAID TO (named place of destination) - TRANSPORTE PAGO ATE (local de destino nomeado)");
            case CIP:
                return ("CARRIAGE AND INSURANCE PAID TO (named place of destination) - TRANSPORTE E SEGURO PAGOS ATE (local de destino nomeado)");
            case DAT:
                return ("DELIVERED AT TERMINAL (named terminal at port or place of destination) - ENTREGUE NO TERMINAL (terminal nomeado no porto ou local de destino)");
            case DAP:
                return ("DELIVERED AT PLACE (named place of destination) - ENTREGUE NO LOCAL (local de destino nomeado)");
            case DDP:
                return ("DELIVERED DUTY PAID (named place of destination) - ENTREGUE COM DIREITOS PAGOS (local de destino nomeado)");
            case DAF:
                return ("Delivered At Frontier - Entregue na Fonteira");
            case DES:
                return ("Delivered Ex-Ship - Entregue no Navio.");
            case DEQ:
                return ("Delivered Ex-Quay - Entregue no Cais");
            case DDU:
                return ("Delivered Duty Unpaid - Entregues Direitos Nao-pagos");
            default:
                return ("");
        }
    }

    /**
     * Returns a fixed Portuguese explanation of the seller's obligations. As with the title, CNF
     * reuses the CFR text, and FH and UN get an empty string.
     */
    public String getHelp() {
        switch (this) {
            case EXW:
                return ("O vendedor limita-se a colocar a mercadoria a disposicao do comprador no seu domicilio, no prazo estabelecido, nao se responsabilizando pelo desembaraco para exportacao nem pelo carregamento da mercadoria em qualquer veiculo coletor.");
            case FCA:
                return ("O vendedor completa suas obrigacoes e encerra sua responsabilidade quando entrega a mercadoria, desembaracada para a exportacao, ao transportador ou a outra pessoa indicada pelo comprador, no local nomeado do pais de origem.");
            case FAS:
                return ("O vendedor encerra suas obrigacoes no momento em que a mercadoria e colocada, desembaracada para exportacao, ao longo do costado do navio transportador indicado pelo comprador, no cais ou em embarcacoes utilizadas para carregamento da mercadoria, no porto de embarque nomeado pelo comprador.");
            case FOB:
                return ("O vendedor encerra suas obrigacoes e responsabilidades quando a mercadoria, desembaracada para a exportacao, e entregue, arrumada, a bordo do navio no porto de embarque, ambos indicados pelo comprador, na data ou dentro do periodo acordado.");
            case CFR:
            case CNF:
                return ("Alem de arcar com obrigacoes e riscos previstos para o termo FOB, o vendedor contrata e paga frete e custos necessarios para levar a mercadoria ate o porto de destino combinado.");
            case CIF:
                return ("Alem de arcar com obrigacoes e riscos previstos para o termo FOB, o vendedor contrata e paga frete, custos e seguro relativos ao transporte da mercadoria ate o porto de destino combinado.");
            case CPT:
                return ("Alem de arcar com obrigacoes e riscos previstos para o termo FCA, o vendedor contrata e paga frete e custos necessarios para levar a mercadoria ate o local de destino combinado.");
            case CIP:
                return ("Alem de arcar com obrigacoes e riscos previstos para o termo FCA, o vendedor contrata e paga frete, custos e seguro relativos ao transporte da mercadoria ate o local de destino combinado.");
            case DAT:
                return ("O vendedor completa suas obrigacoes e encerra sua responsabilidade quando a mercadoria e colocada a disposicao do comprador, na data ou dentro do periodo acordado, num terminal de destino nomeado (cais, terminal de conteineres ou armazem, dentre outros), descarregada do veiculo transportador mas nao desembaracada para importacao.");
            case DAP:
                return ("O vendedor completa suas obrigacoes e encerra sua responsabilidade quando coloca a mercadoria a disposicao do comprador, na data ou dentro do periodo acordado, num local de destino indicado que nao seja um terminal, pronta para ser descarregada do veiculo transportador e nao desembaracada para importacao.");
            case DDP:
                return ("O vendedor completa suas obrigacoes e encerra sua responsabilidade quando a mercadoria e colocada a disposicao do comprador, na data ou dentro do periodo acordado, no local de destino designado no pais importador, nao descarregada do meio de transporte. O vendedor, alem do desembaraco, assume todos os riscos e custos, inclusive impostos, taxas e outros encargos incidentes na importacao.");
            case DAF:
                return ("A entrega da mercadoria e feita em um ponto antes da fronteira alfandegaria com o pais limitrofe desembaracada para exportacao, porem nao desembaracada para importacao; a partir desse ponto a responsabilidade por despesas, perdas e danos eh do comprador. ");
            case DES:
                return ("O vendedor coloca a mercadoria, nao desembaracada, a bordo do navio, no porto de destino designado, a disposicao do comprador; ate chegar ao destino, a responsabilidade por perdas e danos eh do vendedor");
            case DEQ:
                return ("O vendedor entrega a mercadoria nao desembaracada ao comprador, no porto de destino designado; a responsabilidade pelas despesas de entrega das mercadorias ao porto de destino e desembarque no cais eh do vendedor. ");
            case DDU:
                return ("Consiste na entrega de mercadorias dentro do pais do comprador, descarregadas; os riscos e despesas ate a entrega da mercadoria correm por conta do vendedor exceto as decorrentes do pagamento de direitos, impostos e outros encargos decorrentes da importacao.");
            default:
                return ("");
        }
    }

    /**
     * Gives the transport modes a term applies to. Most 2010 terms, plus DES, share the any-mode
     * text; FAS, FOB, CFR and CIF get the waterborne-only text; DAF, DEQ, DDU, CNF, FH and UN get
     * an empty string.
     */
    public String getHelpCaseUse() {
        switch (this) {
            case EXW:
            case FCA:
            case CPT:
            case CIP:
            case DAT:
            case DAP:
            case DDP:
            case DES:
                return ("Utilizavel em qualquer modalidade de transporte.");
            case FAS:
            case FOB:
            case CFR:
            case CIF:
                return ("Utilizavel exclusivamente no transporte aquaviario (maritimo ou hidroviario interior).");
            case DAF:
            case DEQ:
            case DDU:
            case CNF:
                return ("");
            default:
                return ("");
        }
    }

    /**
     * Returns the raw message key, not the translated label; getDomain passes this key to
     * DefaultMessages.
     */
    public String getMeaning() {
        return (this.meaning);
    }

    private String value;
    private String meaning;
}
