/*
 * Generates random stock movements for a company and saves each one through the DAO.
 * insereMovimentos loops over locations, then products, then operations, and saves nrRegistros
 * movements for each combination. For example, 2 locations, 3 products, 4 operations and 5 records
 * give 120 saves. Each movement takes its flags from its operation and gets random quantities, a
 * date 0 to 9 days in the past, a 12-character document number, and one currency line per indexer
 * parameter of the company.
 */
package com.belrifen.antara.util;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe responsável por inserir movimentos de estoque aleatórios
 * de uma empresa.
 *
 */
@AntaraService
public class InsereMovimentosBO {

   /**
    * Each generated movement is saved with its own separate save call.
    */
   @Resource
   private DaoManager dao;

   /**
    * The company's indexer parameters are fetched again for every movement that is built.
    */
   @Resource
   private ParametroIndexadorBO parametroIndexadorBO;

   /**
    * Método que insere, para cada localização, produto e operação de estoque,
    * nrRegistros movimentos de estoque com valores aleatórios.
    *
    * @param produtos
    * @param localizacoesEstoques
    * @param operacoesEstoques
    * @param nrRegistros
    * @param empresa
    * @throws AntaraException
    */
   public void insereMovimentos(List<Produto> produtos, List<LocalizacaoEstoque> localizacoesEstoques,
         List<OperacaoEstoque> operacoesEstoques, Integer nrRegistros, Empresa empresa) throws AntaraException {

      for (LocalizacaoEstoque localizacaoEstoque : localizacoesEstoques) {

         for (Produto produto : produtos) {
            for (OperacaoEstoque operacaoEstoque : operacoesEstoques) {
               // nrRegistros is unboxed on each check, so it must not be null. Zero or a negative
               // value saves nothing for the combination.
               for (int i = 0; i < nrRegistros; i++) {
                  this.dao.save(createRandomMovimentoEstoque(produto, localizacaoEstoque, empresa, operacaoEstoque));
               }
            }
         }

      }

   }

   /**
    * Builds one unsaved movement. A null operation fails when its flags are copied.
    */
   private MovimentoEstoque createRandomMovimentoEstoque(Produto produto, LocalizacaoEstoque localizacaoEstoque, Empresa empresa,
         OperacaoEstoque operacaoEstoque) throws AntaraException {
      MovimentoEstoque movimentoEstoque = new MovimentoEstoque();

      movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);
      movimentoEstoque.setProduto(produto);
      movimentoEstoque.setUsuarioStamp("HammerStamp");
      movimentoEstoque.setEmpresa(empresa);
      movimentoEstoque.setQtComprometida(0D);
      movimentoEstoque.setQtComprometidaGer(0D);
      // Math.random() is in [0,1), so each quantity falls in [0,10). The two quantities are drawn
      // independently.
      movimentoEstoque.setQtMovimento(10 * Math.random());
      movimentoEstoque.setQtMovimentoGer(10 * Math.random());
      movimentoEstoque.setDmOrigemMovimento("05");
      // Copies the operation's direction and update flags so the movement agrees with its
      // operation.
      setOperacaoEstoque(movimentoEstoque, operacaoEstoque);
      movimentoEstoque.setDmSituacao("N");

      Integer diasRetroativos;

      try {
         // The cast truncates, so the result is 0 to 9. For example, a random value of 0.73 gives
         // 7.3, which becomes 7, a date seven days back.
         diasRetroativos = new Integer((int) (10 * Math.random()));
      } catch (Exception e) {

         diasRetroativos = 1;
      }

      // The currency lines point back to this same movement object.
      movimentoEstoque.setMovimentosEstoquesMoedas(createMovimentosEstoquesMoedas(movimentoEstoque, empresa));
      movimentoEstoque.setDtMovimento(new LocalDate().minusDays(diasRetroativos));
      // Both dates use the same offset, so the processing date equals the movement date.
      movimentoEstoque.setDtProcessamento(new LocalDate().minusDays(diasRetroativos));
      movimentoEstoque.setEstruturaGerencial(null);
      movimentoEstoque.setNrDocumento(createNrDocumento());

      return movimentoEstoque;
   }

   /**
    * One line is made per indexer parameter. An empty parameter list leaves the movement with no
    * currency lines.
    */
   private List<MovimentoEstoqueMoeda> createMovimentosEstoquesMoedas(MovimentoEstoque movimentoEstoque, Empresa empresa) throws AntaraException {
      List<MovimentoEstoqueMoeda> list = new ArrayList<>();

      List<ParametroIndexador> parametros = parametroIndexadorBO.getParametrosIndexadores(empresa);

      for (ParametroIndexador parametroIndexador : parametros) {
         MovimentoEstoqueMoeda moemo = new MovimentoEstoqueMoeda();
         moemo.setMovimentoEstoque(movimentoEstoque);
         moemo.setParametroIndexador(parametroIndexador);
         // Both values are in [0,1).
         moemo.setVlIndEconomico(Math.random());
         moemo.setVlMovimento(Math.random());
         moemo.setUsuarioStamp("HammerStamp");
         list.add(moemo);
      }

      return list;
   }

   private void setOperacaoEstoque(MovimentoEstoque movimentoEstoque, OperacaoEstoque operacaoEstoque) {
      movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
      movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
      movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
      movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
      movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
   }

   private String createNrDocumento() {
      // A UUID string has a hyphen after its first 8 hex digits, so the 12 characters look like
      // 1b4e28ba-2fa1.
      return UUID.randomUUID().toString().substring(0, 12);
   }

}
