/*
 * Builds the month-end PEPS product balances for a company. execute moves the given date to the
 * last day of its month and refuses a month that ends before the optional minimum date. It then
 * asks SaldoProdutoRepositorio for the stock of the PEPS-controlled products on that day and saves
 * one new SaldoProdutoMesPeps for each returned row. Both repositories must be set through their
 * setters before execute, and the user name is required at construction.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.peps.domain.SaldoProdutoMesPeps;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class AdicionaSaldoProdutoMesPeps {

    private SaldoProdutoMesPepsRepositorio saldoProdutoMesPepsRespositorio;
    private SaldoProdutoRepositorio saldoProdutoRepositorio;
    private Empresa empresa;
    private LocalDate date;
    private LocalDate dataMinima;
    private String nmUsuario;

    public AdicionaSaldoProdutoMesPeps(Empresa empresa, LocalDate date, LocalDate dataMinima,
            String nmUsuario) {
        this.empresa = empresa;
        this.date = date;
        this.dataMinima = dataMinima;
        this.nmUsuario = nmUsuario;
        // Only null and the empty string are refused, so a name made of blanks passes this check.
        if (this.nmUsuario == null || "".equals(this.nmUsuario)) {
            throw new BusinessRuntimeException(
                    "Nome Usuario deve ser diferente de nulo ou diferente de branco ! ");
        }
    }

    public void setSaldoProdutoMesPepsRepositorio(
            SaldoProdutoMesPepsRepositorio saldoProdutoMesPepsRespositorio) {
        this.saldoProdutoMesPepsRespositorio = saldoProdutoMesPepsRespositorio;
    }

    public void setSaldoProdutoRepositorio(SaldoProdutoRepositorio saldoProdutoRepositorio) {
        this.saldoProdutoRepositorio = saldoProdutoRepositorio;
    }

    public void execute() {
        LocalDate ultimoDiaMes = calculaUltimoDiaMes(date);
        // A date in the middle of a month is compared as the final day of that month. A minimum
        // date that falls later in the same month therefore still passes.
        if (dataMinima != null && ultimoDiaMes.isBefore(dataMinima)) {
            throw new BusinessRuntimeException("Data saldo inferior ao ultimo movimento.");
        }
        List<SaldoProdutoDTO> saldosProdutosDTOs =
                saldoProdutoRepositorio.getSaldoProdutoControlePeps(empresa, ultimoDiaMes);
        // An empty result saves nothing and raises no error.
        for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTOs) {
            SaldoProdutoMesPeps saldoProdutoMesPeps =
                    gerarSaldoProdutoMesPeps(saldoProdutoDTO, ultimoDiaMes);
            saldoProdutoMesPepsRespositorio.save(saldoProdutoMesPeps);
        }
    }

    private SaldoProdutoMesPeps gerarSaldoProdutoMesPeps(SaldoProdutoDTO saldoProdutoDTO,
            LocalDate ultimoDiaMes) {
        SaldoProdutoMesPeps saldoProdutoMesPeps = new SaldoProdutoMesPeps();
        saldoProdutoMesPeps.setDtSaldo(ultimoDiaMes);
        saldoProdutoMesPeps.setEmpresa(saldoProdutoDTO.getEmpresa());
        Produto produto = saldoProdutoDTO.getProduto();
        saldoProdutoMesPeps.setProduto(produto);

        // Grupo controlado pela unidade gerencial: as quantidades sao invertidas
        if (PrincipalGerencial.GERENCIAL.equals(produto.getGrupoProduto()
                .getDmUnidadeControleEstoque())) {
            // For these groups qtSaldo receives the managerial stock and qtSaldoGer receives the
            // principal stock. The original fields start as copies of the same values.
            saldoProdutoMesPeps.setQtSaldo(saldoProdutoDTO.getQtEstoqueGer());
            saldoProdutoMesPeps.setQtSaldoOriginal(saldoProdutoDTO.getQtEstoqueGer());
            saldoProdutoMesPeps.setQtSaldoGer(saldoProdutoDTO.getQtEstoque());
            saldoProdutoMesPeps.setQtSaldoGerOriginal(saldoProdutoDTO.getQtEstoque());
        } else {
            saldoProdutoMesPeps.setQtSaldo(saldoProdutoDTO.getQtEstoque());
            saldoProdutoMesPeps.setQtSaldoOriginal(saldoProdutoDTO.getQtEstoque());
            saldoProdutoMesPeps.setQtSaldoGer(saldoProdutoDTO.getQtEstoqueGer());
            saldoProdutoMesPeps.setQtSaldoGerOriginal(saldoProdutoDTO.getQtEstoqueGer());
        }
        // Consumption in both units starts at zero, and the stamp takes the user name validated in
        // the constructor.
        saldoProdutoMesPeps.setQtConsumo(0d);
        saldoProdutoMesPeps.setQtConsumoGer(0d);
        saldoProdutoMesPeps.setUsuarioStamp(nmUsuario);
        return saldoProdutoMesPeps;
    }

    private LocalDate calculaUltimoDiaMes(LocalDate date) {
        return DateUtils.ultimoDiaMesLocalDate(date);
    }
}
