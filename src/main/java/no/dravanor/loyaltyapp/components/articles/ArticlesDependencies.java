/*
 * Lets the articles module get its data source from the hosting application.
 */
package no.dravanor.loyaltyapp.components.articles;

/**
 * What the articles module needs from the application.
 */
public interface ArticlesDependencies {
    ArticlesProvider getArticlesProvider();
}
