package com.belrifen.antara.util;

import com.belrifen.business.annotation.AntaraService;

import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * Classe facade de acesso as
 * informacoes de variaveis de ambiente do servidor
 *
 */

@AntaraService
public class ServerEnvironmentFacade {

   // MANDATORY VARIABLES

   // Type of environment in which you're running your server
   public static final String KEY_ANTARA_ENVIRONMENT = "ANTARA_ENVIRONMENT";

   public static final String ENVIRONMENT_DEVELOPMENT = "DEV";
   public static final String ENVIRONMENT_TEST = "TTA";
   public static final String ENVIRONMENT_PRODUCTION = "PTA";

   /**
    * Metodo que emite um erro se a variavel de ambiente do Antara nao
    * estiver configurada.
    */
   @PostConstruct
   public void checkMandatoryVariables() {
      String antaraEnvironment = getVariableValue(KEY_ANTARA_ENVIRONMENT);

      if (antaraEnvironment == null) {
         throw new RuntimeException(KEY_ANTARA_ENVIRONMENT + " deve estar configurado como variavel de ambiente no servidor!");
      }
   }

   /**
    * Acesso ao mapa de variaveis de ambiente
    */
   public Map<String, String> getVariablesMap() {
      // The map returned by System.getenv() is unmodifiable.
      return System.getenv();
   }

   /**
    * Retorna o valor da variavel de ambiente
    *
    */
   public String getVariableValue(String id) {
      return System.getenv(id);
   }

   // ANTARA SPECIFIC

   /**
    * Retorna a variavel que indica o ambiente no qual o Antara está rodando
    */
   public String getAntaraEnvironment() {
      return getVariableValue(KEY_ANTARA_ENVIRONMENT);
   }

   public boolean isDevelopmentEnvironment() {
      // The comparisons are exact and case-sensitive. A value other than DEV, TTA or PTA makes all
      // three checks false.
      return ENVIRONMENT_DEVELOPMENT.equals(getAntaraEnvironment());
   }

   public boolean isTestEnvironment() {
      return ENVIRONMENT_TEST.equals(getAntaraEnvironment());
   }

   public boolean isProductionEnvironment() {
      return ENVIRONMENT_PRODUCTION.equals(getAntaraEnvironment());
   }

}
