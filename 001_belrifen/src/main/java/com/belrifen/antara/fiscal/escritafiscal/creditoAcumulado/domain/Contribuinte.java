/*
 * Holds the taxpayer header data taken from a CreditoAcumuladoDomain and renders it, followed by
 * its nested sections, as pipe-separated lines. Its own lines end with CRLF. Abertura and
 * Encerramento are inner classes that reach back into the enclosing instance: each Abertura list
 * setter adds the list size to the Encerramento line count, so that count is right only when each
 * list is set once. toString writes the 0000 line, then the Abertura, Encerramento,
 * OperacaoPrestacao and EncerramentoArquivo texts. Because of that, operacaoPrestacao must be set
 * and both Abertura lists assigned before it is called.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.List;

public class Contribuinte implements Serializable {

    /**Valor Padrão 0000*/
    private String reg = new String("0000");

    /**Valor Padrão LASIMCA*/
    private String lasimca = new String("LASIMCA");

    /**STRING Valor Padrão LADCA*/
    private String ladca = new String("LADCA");

    /**STRING Valor Padrão 01*/
    private String codVersao = new String("01");

    /**STRING Código da finalidade da LASIMCA*/
    private String codFinalidade;

    /**
     * Copied from the domain and written as the fifth field of the 0000 line.
     */
    private String periodo;

    /**STRING Nome empresarial do contribuinte*/
    private String nome;

    /**STRING Número de inscrição do contribuinte no CNPJ*/
    private String cnpj;

    /**STRING Inscrição estadual do contribuinte*/
    private String ie;

    private String cnae;

    /**STRING Código do município de domicílio do contribuinte, conforme tabelade código de municípios do IBGE.*/
    private String codMunicipio;

    private String opcaoCodOutorgado = new String("0");

    /**Inscrição estadual intimação*/
    private String ieIntima = new String();

    private Abertura abertura;

    private Encerramento encerramento;

    private OperacaoPrestacao operacaoPrestacao;

    private EncerramentoArquivo encerramentoArquivo;

    /**
     * The IBGE check runs first, so a city without a municipality fails with a
     * BusinessRuntimeException naming the city instead of a null dereference when codMunicipio is
     * read. Abertura, Encerramento and EncerramentoArquivo are created here, while
     * operacaoPrestacao stays null until setOperacaoPrestacao is called.
     */
    public Contribuinte(CreditoAcumuladoDomain creditoAcumuladoDomain) {
        validaCadastroIbge(creditoAcumuladoDomain);
        this.codFinalidade = creditoAcumuladoDomain.getFinalidadeArquivo().getValue();
        this.periodo = creditoAcumuladoDomain.getPeriodo();
        this.nome = creditoAcumuladoDomain.getEmpresa().getNmRazaoSocial();
        this.cnpj = creditoAcumuladoDomain.getEmpresa().getNrCnpjCpf();
        this.ie = creditoAcumuladoDomain.getEmpresa().getNrInscricaoEstadual();
        this.cnae = creditoAcumuladoDomain.getEmpresa().getCnaeFiscal();
        this.codMunicipio = creditoAcumuladoDomain.getEmpresa().getCidade().getMunicipioIbge().getCdMunicipioIbge();
        this.abertura = new Abertura();
        this.encerramento = new Encerramento();
        this.encerramentoArquivo = new EncerramentoArquivo();
    }

    private void validaCadastroIbge(CreditoAcumuladoDomain creditoAcumuladoDomain) {
        if (creditoAcumuladoDomain.getEmpresa().getCidade().getMunicipioIbge() == null){
            throw new BusinessRuntimeException(creditoAcumuladoDomain.getEmpresa().getCidade().getNmCidade() + " nao possui Municipio IBGE");
        }
    }

    public String getPeriodo() {
        return periodo;
    }

    public Abertura getAbertura() {
        return abertura;
    }

    /**
     * Replacing the Abertura keeps the counts already added to Encerramento. Lists set on the new
     * instance add on top of them.
     */
    public void setAbertura(Abertura abertura) {
        this.abertura = abertura;
    }

    public Encerramento getEncerramento() {
        return encerramento;
    }

    public void setEncerramento(Encerramento encerramento) {
        this.encerramento = encerramento;
    }

    public OperacaoPrestacao getOperacaoPrestacao() {
        return operacaoPrestacao;
    }

    public void setOperacaoPrestacao(OperacaoPrestacao operacaoPrestacao) {
        this.operacaoPrestacao = operacaoPrestacao;
    }

    public EncerramentoArquivo getEncerramentoArquivo() {
        return encerramentoArquivo;
    }

    public void setEncerramentoArquivo(EncerramentoArquivo encerramentoArquivo) {
        this.encerramentoArquivo = encerramentoArquivo;
    }

    @Override
    public String toString() {
        StringBuilder textoContribuinte = new StringBuilder();
        // Fields are joined by a pipe and the header line ends with CRLF. ie, cnae, codMunicipio
        // and ieIntima pass through StrUtil.nvl with an empty default. codFinalidade, periodo,
        // nome and cnpj are appended directly, so a null among them is written as the text null by
        // StringBuilder.
        textoContribuinte.append(reg).append("|")
                .append(lasimca).append("|")
                .append(codVersao).append("|")
                .append(codFinalidade).append("|")
                .append(periodo).append("|")
                .append(nome).append("|")
                .append(cnpj).append("|")
                .append(StrUtil.nvl(ie,"")).append("|")
                .append(StrUtil.nvl(cnae,"")).append("|")
                .append(StrUtil.nvl(codMunicipio,"")).append("|")
                .append(StrUtil.nvl(ieIntima,"")).append("\r\n")
                .append(abertura.toString())
                .append(encerramento.toString())
                .append(operacaoPrestacao.toString())
                .append(encerramentoArquivo.toString());
        return textoContribuinte.toString();
    }

    public class Abertura implements Serializable {

        private String reg = new String("0001");

        /**STRING Indicador de movimento:
         0 = Bloco com dados informados;
         1 = Bloco sem dados informados*/
        private Integer indicadorMovimento = 1;

        private List<Participante> participantes;

        private List<EnquadramentoOperacaoPrestacao> enquadramentosOperacaoPrestacao;

        public void setIndicadorMovimento(Integer indicadorMovimento) {
            this.indicadorMovimento = indicadorMovimento;
        }

        public void setParticipantes(List<Participante> participantes) {
            this.participantes = participantes;
            // An empty list leaves the indicator at 1, and any participant switches it to 0. The
            // size is then added to the 0990 line count, so calling this twice counts the
            // participants twice.
            if(this.participantes.size()>0){
                this.indicadorMovimento = 0;
            }
            getEncerramento().addQtdeLinhas(participantes.size());
        }

        public List<Participante> getParticipantes() {
            return participantes;
        }

        public void setEnquadramentosOperacaoPrestacao(List<EnquadramentoOperacaoPrestacao> enquadramentosOperacaoPrestacao) {
            this.enquadramentosOperacaoPrestacao = enquadramentosOperacaoPrestacao;
            // Unlike setParticipantes, this leaves indicadorMovimento untouched. It only adds the
            // list size to the enclosing Encerramento count.
            Contribuinte.this.getEncerramento().addQtdeLinhas(enquadramentosOperacaoPrestacao.size());
        }

        public List<EnquadramentoOperacaoPrestacao> getEnquadramentosOperacaoPrestacao() {
            return enquadramentosOperacaoPrestacao;
        }

        @Override
        public String toString() {
            StringBuilder abertura = new StringBuilder();
            abertura.append(reg).append("|")
                    .append(indicadorMovimento).append("\r\n");
            // Both loops iterate the lists directly, so setParticipantes and
            // setEnquadramentosOperacaoPrestacao must have received non-null lists before
            // rendering.
            for (Participante participante : participantes) {
                abertura.append(participante.toString());
            }
            for (EnquadramentoOperacaoPrestacao enquadramento : enquadramentosOperacaoPrestacao) {
                abertura.append(enquadramento.toString());
            }
            return abertura.toString();
        }
    }

    public class Encerramento implements Serializable {

        /**Valor Padrão 0990*/
        private String reg = new String("0990");

        /**
         * Starts at 3, matching the three fixed lines this class writes itself: 0000, 0001 and
         * 0990. With two participants and five enquadramentos each set once, it becomes 3 + 2 + 5
         * = 10.
         */
        private Integer qtdeLinhas = 3;

        public Integer getQtdeLinhas() {
            return qtdeLinhas;
        }

        /**
         * Overwrites the accumulated count, discarding whatever the Abertura setters added.
         */
        public void setQtdeLinhas(Integer qtdeLinhas) {
            this.qtdeLinhas = qtdeLinhas;
        }

        public void addQtdeLinhas(Integer qtdeLinhas) {
            this.qtdeLinhas += qtdeLinhas;
        }

        @Override
        public String toString() {
            StringBuilder encerramento = new StringBuilder();
            encerramento.append(reg).append("|").append(qtdeLinhas).append("\r\n");
            return encerramento.toString();
        }
    }

    public String getReg() {
        return reg;
    }

    public String getLasimca() {
        return lasimca;
    }

    public String getCodVersao() {
        return codVersao;
    }

    public String getCodFinalidade() {
        return codFinalidade;
    }

    public String getNome() {
        return nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getIe() {
        return ie;
    }

    public String getCnae() {
        return cnae;
    }

    public String getCodMunicipio() {
        return codMunicipio;
    }

    public String getOpcaoCodOutorgado() {
        return opcaoCodOutorgado;
    }

    public String getIeIntima() {
        return ieIntima;
    }

    public String getLadca() {
        return ladca;
    }

    public void setLadca(String ladca) {
        this.ladca = ladca;
    }
}
