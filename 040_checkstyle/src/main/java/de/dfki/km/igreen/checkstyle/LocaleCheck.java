package de.dfki.km.igreen.checkstyle;

import com.puppycrawl.tools.checkstyle.api.Check;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

public class LocaleCheck extends Check {

  /**
   * Every identifier is visited, including type names in declarations; those have no argument list
   * and are skipped by the null checks.
   */
  public int[] getDefaultTokens() {
    return new int[] { TokenTypes.IDENT };
  }

  @Override
  public void visitToken(DetailAST ast) {
    // The argument list counts separating commas as children: pattern and Locale give 3
    if ("SimpleDateFormat".equals(ast.getText())) {
      DetailAST expList = ast.getParent().findFirstToken(TokenTypes.ELIST);
      if (expList != null && expList.getChildCount() != 3) {
        log(ast.getLineNo(), ast.getColumnNo(), "SimpleDateFormat should specify Locale");
      }
    } else if ("DateFormatSymbols".equals(ast.getText())) {
      DetailAST expList = ast.getParent().findFirstToken(TokenTypes.ELIST);
      // A lone Locale argument gives one child, so the empty constructor is reported.
      if (expList != null && expList.getChildCount() != 1) {
        log(ast.getLineNo(), ast.getColumnNo(), "DateFormatSymbols should specify Locale");
      }
    }

  }

}
