package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view SDK: the signatures the SDK checks against.
 */
public enum SignEnum {
    alvenor
}
