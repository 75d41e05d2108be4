{
 "verse": [
  {
   "verse": "Am Anfang schuf Gott Himmel und Erde.",
   "place": "1. Mose 1:1"
  },
  {
   "verse": "Der HERR ist mein Hirte; mir wird nichts mangeln.",
   "place": "Psalm 23:1"
  },
  {
   "verse": "Also hat Gott die Welt geliebt, daß er seinen eingeborenen Sohn gab, auf daß alle, die an ihn glauben, nicht verloren werden, sondern das ewige Leben haben.",
   "place": "Johannes 3:16"
  }
 ]
}
